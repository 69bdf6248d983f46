/*
 * Checks that the receipt screen reached from a trip's detail shows the payment recorded for a
 * purchase. The test logs in, buys and opens the detail through the JornadaDoCliente helpers. It
 * then reads the payment back from the backend, so the authorization number is compared with what
 * the backend holds; the other fields are compared with fixed strings.
 */
package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.com.lanbemex.cometa.JornadaDoCliente;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ConfirmacaoVenda;
import br.com.lanbemex.cometa.json.DadosPagamentoDTO;
import br.com.lanbemex.cometa.json.Pagamento;

import com.google.gson.Gson;

/** The payment receipt of a trip, opened from its detail. */
public class ComprovantePagamentoTest extends JornadaDoCliente {

    @Test
    public void oDetalheDaViagemMostraOComprovanteDoPagamento() throws Exception {
        MainActivity main = entra();
        ConfirmacaoVenda venda = compra(main);
        DetalheViagemActivity detalhe = abreDetalhe(main);

        clica(detalhe, R.id.detalhe_viagem_btn_comprovante);
        ComprovantePagamentoaActivity comprovante = proxima(detalhe, ComprovantePagamentoaActivity.class);
        // The payment is queried from /dadosPagamento by the sale's pagamentoId and parsed with
        // Gson into DadosPagamentoDTO, then unwrapped down to its Pagamento.
        Pagamento pagamento = new Gson().fromJson(consulta("/dadosPagamento", "pagamentoId", venda.getPagamentoId()),
                DadosPagamentoDTO.class).getDadosPagamento().getPagamento();
        assertEquals(pagamento.getNumAutorizacao(), texto(comprovante, R.id.comprovante_pagamento_autorizacao));
        assertEquals("VISA", texto(comprovante, R.id.comprovante_pagamento_operadora));
        assertEquals("**** **** **** 1111", texto(comprovante, R.id.comprovante_pagamento_cartao));
        assertEquals("R$ 103,50", texto(comprovante, R.id.comprovante_pagamento_total));
        assertEquals("5,00", texto(comprovante, R.id.comprovante_pagamento_taxa_conveniencia));
        assertEquals("1", texto(comprovante, R.id.comprovante_pagamento_quantidade_parcelas));
        // The receipt's locator is expected to be the one on the first seat of the first trip in
        // the sale's confirmation.
        String localizador = venda.getLsViagem().get(0).getLsPoltronas().get(0).getLocalizador();
        assertEquals(localizador, texto(comprovante, R.id.comprovante_pagamento_localizador));
        assertTrue(texto(comprovante, R.id.comprovante_pagamento_txt_comprovante).contains("Pagamento " + venda.getPagamentoId()));
    }
}
