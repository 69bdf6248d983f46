/*
 * Shows the payment receipt of a purchased trip. onCreate reads the trip as JSON from the
 * "viagemFutura" extra and takes its payment id. When that id is non-empty, it starts
 * BuscaComprovanteTask with a one-entry map. The task reports back through processFinish, which
 * fills the views from the returned payment and from the trip read in onCreate. Both the OK button
 * and the toolbar back button close the screen with result code Constantes.fecharActivity.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.interfaces.AsyncResponseDadosPagamento;
import br.com.lanbemex.cometa.json.DadosPagamento;
import br.com.lanbemex.cometa.json.DadosPagamentoDTO;
import br.com.lanbemex.cometa.json.Erro;
import br.com.lanbemex.cometa.json.ListaViagemFutura;
import br.com.lanbemex.cometa.json.Pagamento;
import br.com.lanbemex.cometa.task.BuscaComprovanteTask;
import br.com.lanbemex.cometa.utils.CalendarHelper;
import br.com.lanbemex.cometa.utils.Constantes;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComprovantePagamentoaActivity extends Activity implements AsyncResponseDadosPagamento{

    /**
     * Payment id from the trip extra. It stays null when the intent has no extras, and then no
     * receipt is requested and the fields keep their layout values.
     */
    private String pagamentoId;
    private TextView txt_data, txt_autorizacao, txt_operadora, txt_cartao, txt_total, txt_parcelas,
                    txt_comprovante, txt_localizador;
    private Button backToolbar;
    private TextView txt_taxa_conveniencia, txt_seguro;
    private LinearLayout linear_taxa_conveniencia, linear_seguro;

    /**
     * Trip parsed in onCreate. processFinish reads the purchase date and the seat locator from it,
     * so it must be set before the task replies.
     */
    private ListaViagemFutura listaViagens;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprovante_pagamento);

        txt_data = (TextView) findViewById(R.id.comprovante_pagamento_data_compra);
        txt_autorizacao = (TextView) findViewById(R.id.comprovante_pagamento_autorizacao);
        txt_operadora = (TextView) findViewById(R.id.comprovante_pagamento_operadora);
        txt_cartao = (TextView) findViewById(R.id.comprovante_pagamento_cartao);
        txt_total = (TextView) findViewById(R.id.comprovante_pagamento_total);
        txt_parcelas = (TextView) findViewById(R.id.comprovante_pagamento_quantidade_parcelas);
        txt_comprovante = (TextView) findViewById(R.id.comprovante_pagamento_txt_comprovante);
        txt_localizador = (TextView) findViewById(R.id.comprovante_pagamento_localizador);

        txt_seguro = (TextView) findViewById(R.id.comprovante_pagamento_seguro);
        txt_taxa_conveniencia = (TextView) findViewById(R.id.comprovante_pagamento_taxa_conveniencia);
        linear_seguro = (LinearLayout) findViewById(R.id.comprovante_pagamento_linear_seguro);
        linear_taxa_conveniencia = (LinearLayout) findViewById(R.id.comprovante_pagamento_linear_taxa_conveniencia);

        backToolbar = (Button) findViewById(R.id.backToolbar);

        Button btnVoucherOk = (Button) findViewById(R.id.comprovante_pagamento_btn_voucher_ok);

        Gson gson = new Gson();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            listaViagens = gson.fromJson(extras.getString("viagemFutura"), ListaViagemFutura.class);

            pagamentoId = listaViagens.getPagamentoId();
        }

        // An empty or missing id skips the request, so processFinish is never called and the
        // receipt fields stay as laid out.
        if(pagamentoId != null && !pagamentoId.equals(""))
            new BuscaComprovanteTask(this, this, montaHashBuscaComprovante()).execute();

        btnVoucherOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(Constantes.fecharActivity,returnIntent);
                finish();
            }
        });

        this.backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(Constantes.fecharActivity,returnIntent);
                finish();
            }
        });
    }

    /**
     * Request parameters for BuscaComprovanteTask: a single pagamentoId entry, kept in insertion
     * order by LinkedHashMap.
     */
    private Map<String, String> montaHashBuscaComprovante(){
        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("pagamentoId", pagamentoId);
        return hashMap;
    }

    @Override
    public void processFinish(DadosPagamentoDTO dadosPagamentoDTO) {
        // The receipt is shown only when the reply carries an Erro object reporting no alert, no
        // error and a valid session; any other reply leaves the screen unchanged.
        Erro erro = dadosPagamentoDTO.getDadosPagamento().getErro();

        if(erro != null && !erro.getOcorreuAlerta() && !erro.getOcorreuErro() && erro.getSessionValid()){
            DadosPagamento dados = dadosPagamentoDTO.getDadosPagamento();
            Pagamento pagamento = dados.getPagamento();

            txt_data.setText(CalendarHelper.stringFormatoData(listaViagens.getDataCompra(), CalendarHelper.formatoDataHoraServico));
            txt_autorizacao.setText(pagamento.getNumAutorizacao());
            txt_operadora.setText(pagamento.getOperadora());
            txt_cartao.setText(pagamento.getCartaoNumero());

            String valor = "R$ " + formataPreco(pagamento.getValor());
            txt_total.setText(valor);

            txt_parcelas.setText(pagamento.getParcelas());
            // The locator comes from the first seat of the trip and is skipped only when the seat
            // list is null.
            if(listaViagens.getLsPoltronas() != null)
                txt_localizador.setText(listaViagens.getLsPoltronas().get(0).getLocalizador());
            montaCamposSeguroConveniencia(pagamento.getValorTaxaConveniencia());

            // The voucher message arrives as HTML and is rendered as styled text.
            Spanned msg = Html.fromHtml(dados.getMsgVoucher());
            txt_comprovante.setText(msg);
        }
    }

    /**
     * Turns a dot-decimal price into comma-decimal, padding a one-digit fraction. For example,
     * "123.5" splits into "123" and "5" and becomes "123,50", while "123.45" becomes "123,45". A
     * value with no dot, such as "100", comes back unchanged. Only the first two pieces are kept,
     * so "1.2.3" gives "1,20".
     */
    protected String formataPreco(String preco){
        String parteFracionada[] = preco.split("\\.");

        if(parteFracionada.length >= 2){
            if(parteFracionada[1].length() == 1)
                parteFracionada[1] = parteFracionada[1] + "0";

            preco = parteFracionada[0] + "," + parteFracionada[1];
        }

        return preco;
    }

    /**
     * Fills the insurance and convenience-fee rows. The insurance value is the fixed string "0",
     * which formataPreco returns as "0". The fee is formatted through formataPreco when it passes
     * the check; otherwise its row and text are hidden.
     */
    private void montaCamposSeguroConveniencia(String conveniencia) {
        String seguro = "0";

        if(seguro != null && seguro != ""){
            this.txt_seguro.setText(formataPreco(seguro));
        } else {
            this.linear_seguro.setVisibility(View.GONE);
            this.txt_seguro.setVisibility(View.GONE);
        }

        if(conveniencia != null && conveniencia != ""){
            this.txt_taxa_conveniencia.setText(formataPreco(conveniencia));
        } else {
            this.linear_taxa_conveniencia.setVisibility(View.GONE);
            this.txt_taxa_conveniencia.setVisibility(View.GONE);
        }
    }
}
