package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.PoltronaDTO;
import br.com.lanbemex.cometa.fragments.MinhasViagensFragment;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ConfirmacaoVenda;
import br.com.lanbemex.cometa.model.dao.CartaoDAO;
import br.com.lanbemex.cometa.model.entidades.CartaoEntity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/** Add a card, saved cards, pay the cart with a saved card. */
public class CompraComCartaoTest extends Jornada {

    private static final String DOCUMENTO = "52998224725";

    private MainActivity main;

    /**
     * Each seat is held and relayed to the app as ServicoActivity does (667), one search after
     * another; "Pagar" in the cart, then the login, opens the client's cards.
     */
    private CartoesActivity cartoesDaCompra(String cartaoGuardado, String... poltronas) throws Exception {
        main = abreApp();
        if (cartaoGuardado != null) {
            // Stored as NovoCartaoActivity stores a card.
            CartaoEntity cartao = new CartaoEntity();
            cartao.setLogin(DOCUMENTO);
            cartao.setNome("MARIA A SOUZA");
            cartao.setNumero(cartaoGuardado);
            cartao.setMesExpira("8");
            cartao.setAnoExpira("2031");
            cartao.setBandeira("MASTER");
            new CartaoDAO().salvarCartao(cartao);
        }
        for (String poltrona : poltronas) {
            PoltronaDTO dto = new PoltronaDTO();
            dto.setIdTransacao(bloqueia(main, "15", "14", "1101", "AUR", LocalDate.now().plusDays(1), poltrona));
            dto.setNumeroPoltrona(poltrona);
            dto.setNome("Passageiro " + poltrona);
            dto.setDocumento("1234567" + poltrona);
            main.onActivityResult(665, 667, new Intent().putExtra("poltronas_selecionadas",
                    new Gson().toJson(Collections.singletonList(dto))));
            espera();
        }
        clica(main, R.id.carrinho_btn_pagar);
        ((EditText) main.findViewById(R.id.cadastro_perfil_edt_email)).setText("maria.souza@exemplo.com.br");
        ((EditText) main.findViewById(R.id.login_edt_senha)).setText("senha123");
        clica(main, R.id.login_btn_entrar);
        return proxima(main, CartoesActivity.class);
    }

    private static ConfirmaPagamentoActivity escolhePrimeiroCartao(CartoesActivity cartoes) {
        ListView lista = cartoes.findViewById(R.id.cartoes_listview_cartoes);
        espera();
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        return proxima(cartoes, ConfirmaPagamentoActivity.class);
    }

    private static void finaliza(ConfirmaPagamentoActivity pagamento, String cvv) {
        clica(pagamento, R.id.confirma_pagamento_btn_finalizar_compra);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtCodigo)).setText(cvv);
        respondeDialogo(DialogInterface.BUTTON_POSITIVE);
    }

    /** The person allows the calendar permission asked for, and Android hands the answer back. */
    private static void permiteCalendario(ConfirmaPagamentoActivity pagamento) {
        ShadowActivity.PermissionsRequest pedido = shadowOf(pagamento).getLastRequestedPermission();
        assertEquals("android.permission.WRITE_CALENDAR", pedido.requestedPermissions[0]);
        shadowOf(pagamento.getApplication()).grantPermissions(pedido.requestedPermissions);
        shadowOf(pagamento).receiveResult(shadowOf(pagamento).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, pedido.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        espera();
    }

    /** Opens the installments, as many as offered, and takes the second option (two). */
    private static void duasParcelas(ConfirmaPagamentoActivity pagamento, int oferecidas) {
        clica(pagamento, R.id.confirma_pagamento_btn_valor);
        ParcelasActivity parcelas = proxima(pagamento, ParcelasActivity.class);
        ListView opcoes = parcelas.findViewById(R.id.parcelamento_listview_parcelas);
        assertEquals(oferecidas, opcoes.getAdapter().getCount());
        clica(opcoes.getAdapter().getView(1, null, opcoes).findViewById(R.id.list_item_parcelas_descritivo));
        devolve(parcelas, pagamento);
    }

    @Test
    public void cartaoLidoEntraNaListaEhEscolhidoEExcluido() throws Exception {
        CartoesActivity cartoes = cartoesDaCompra(null, "07");
        ListView lista = cartoes.findViewById(R.id.cartoes_listview_cartoes);
        assertEquals(null, lista.getAdapter());

        // The number comes from card.io's camera, then the card is stored and listed.
        clica(cartoes, R.id.cartoes_btn_adicionar_cartao);
        NovoCartaoActivity novo = proxima(cartoes, NovoCartaoActivity.class);
        clica(novo, R.id.novo_cartao_btn_numero_cartao);
        ShadowActivity.IntentForResult camera = shadowOf(novo).getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        shadowOf(novo).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(
                CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 8, 2031, "123", null, "Maria A Souza")));
        assertEquals("MARIA A SOUZA", texto(novo, R.id.novo_cartao_txt_nome));
        clica(novo, R.id.novo_cartao_btn_prosseguir);
        assertEquals(664, shadowOf(novo).getResultCode());
        assertNull(new CartaoDAO().listaCartaoPorDocumento(DOCUMENTO).get(0).getCVC());
        devolve(novo, cartoes);
        lista = cartoes.findViewById(R.id.cartoes_listview_cartoes);
        assertEquals(1, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("VISA", ((TextView) linha.findViewById(R.id.item_cartao_bandeira)).getText().toString());
        assertEquals("•••• 1111", ((TextView) linha.findViewById(R.id.item_cartao_numero)).getText().toString());

        // A tap takes the card, the client and the seats to the payment.
        espera();
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        Intent pagamento = shadowOf(cartoes).getNextStartedActivity();
        assertEquals(ConfirmaPagamentoActivity.class.getName(), pagamento.getComponent().getClassName());
        assertTrue(pagamento.getStringExtra("cartao").contains("4111111111111111"));
        assertEquals(DOCUMENTO, ((ClienteApp) pagamento.getSerializableExtra("clienteApp")).getDocumento());
        assertTrue(pagamento.getStringExtra("poltronas_selecionadas").contains("Passageiro 07"));

        // A long press asks, then deletes the card from the list and the phone.
        assertTrue(lista.getChildAt(0).performLongClick());
        respondeDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, lista.getAdapter().getCount());
        assertTrue(new CartaoDAO().listaCartaoPorDocumento(DOCUMENTO).isEmpty());
    }

    @Test
    public void pagaOCarrinhoComCartaoGuardadoEVaiParaMinhasViagens() throws Exception {
        CartoesActivity cartoes = cartoesDaCompra("5555555555554444", "07", "08");
        ConfirmaPagamentoActivity pagamento = escolhePrimeiroCartao(cartoes);
        assertEquals("1x de R$ 207,00", texto(pagamento, R.id.confirma_pagamento_btn_valor));

        // Two seats of 98.50, fee 10.00, insurance 7.80: two installments of the total with insurance, kept by "Sim".
        duasParcelas(pagamento, 5);
        clica(pagamento, R.id.confirma_pagamento_btn_termo_compra);
        assertTrue(texto(proxima(pagamento, TermoCompraActivity.class), R.id.termo_txt_termo).startsWith("Compra de 2 passagem(ns)"));
        assertEquals(View.VISIBLE, pagamento.findViewById(R.id.confirma_pagamento_linear_seguro).getVisibility());
        clica(pagamento, R.id.confirma_pagamento_btn_sim);
        assertEquals("2x de R$ 107,40", texto(pagamento, R.id.confirma_pagamento_btn_valor));
        // A pick made after "Não" comes from the list without insurance, and "Sim" drops it.
        clica(pagamento, R.id.confirma_pagamento_btn_nao);
        duasParcelas(pagamento, 5);
        assertEquals("2x de R$ 103.50", texto(pagamento, R.id.confirma_pagamento_btn_valor));
        clica(pagamento, R.id.confirma_pagamento_btn_sim);
        assertEquals("1x de R$ 214,80", texto(pagamento, R.id.confirma_pagamento_btn_valor));
        assertEquals("1x de R$ 214,80", texto(pagamento, R.id.confirma_pagamento_txt_valor_total));
        clica(pagamento, R.id.confirma_pagamento_aceita_termo);

        // "Finalizar" asks the CVV, which the card does not keep, then the calendar permission;
        // allowing it goes on to the sale, which the stand-in takes only with a CVV.
        finaliza(pagamento, "321");
        permiteCalendario(pagamento);

        SucessoVendaActivity sucesso = proxima(pagamento, SucessoVendaActivity.class);
        String[] localizadores = texto(sucesso, R.id.txtLocalizadores).split(", ");
        assertEquals(2, localizadores.length);
        assertEquals(View.VISIBLE, sucesso.findViewById(R.id.txtMensagemW2i).getVisibility());
        assertEquals(500, ((BitmapDrawable) ((ImageView) sucesso.findViewById(R.id.qrCodeLocalizador)).getDrawable())
                .getBitmap().getWidth());
        String futuras = consulta("/buscarComprasFuturas", "clienteId", "1");
        for (String localizador : localizadores) {
            assertTrue(futuras.contains(localizador));
        }
        assertTrue(futuras.contains("Passageiro 07") && futuras.contains("Passageiro 08"));
        String pagamentoId = ((ConfirmacaoVenda) sucesso.getIntent().getSerializableExtra("confirmacaoVenda")).getPagamentoId();
        assertTrue(consulta("/dadosPagamento", "pagamentoId", pagamentoId).contains("\"valor\":\"214.80\",\"parcelas\":\"1\""));
        // The card carries the address that the external lookup answered.
        assertEquals("127.0.0.1", backend.ipDaVenda(pagamentoId));

        // Back through the payment and the cards (666, 668) to My Trips.
        clica(sucesso, R.id.btnContinuar);
        devolve(sucesso, pagamento);
        devolve(pagamento, cartoes);
        devolve(cartoes, main);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof MinhasViagensFragment);
    }

    @Test
    public void pagamentoExigeTermoSeguroECvvEMostraARecusaDoCartao() throws Exception {
        CartoesActivity cartoes = cartoesDaCompra("4111111111111112", "07");
        ConfirmaPagamentoActivity pagamento = escolhePrimeiroCartao(cartoes);

        // Terms not accepted, insurance not answered: nothing is sent.
        finaliza(pagamento, "321");
        assertEquals(pagamento.getString(R.string.confirma_pagamento_fragment_termo), ShadowToast.getTextOfLatestToast());
        clica(pagamento, R.id.confirma_pagamento_btn_nao);
        clica(pagamento, R.id.confirma_pagamento_aceita_termo);
        // After "Não" the installments offered are those without insurance (98.50 + fee 5.00).
        duasParcelas(pagamento, 2);
        assertEquals("2x de R$ 51.75", texto(pagamento, R.id.confirma_pagamento_btn_valor));

        // An empty CVV is refused before the permission is asked.
        finaliza(pagamento, "");
        assertEquals("Codigo CVV inválido ou não informado, favor verificar.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(pagamento).getLastRequestedPermission());

        // The stand-in refuses the card number: its message, no success screen, the seat still held.
        finaliza(pagamento, "321");
        permiteCalendario(pagamento);
        assertEquals("Cartão recusado.", ShadowToast.getTextOfLatestToast());
        assertFalse(String.valueOf(shadowOf(pagamento).peekNextStartedActivity()).contains("SucessoVenda"));
        assertTrue(consulta("/buscaOnibus", "origem", "15", "destino", "14", "servico", "1101",
                "data", LocalDate.now().plusDays(1).toString()).contains("\"numero\":\"07\",\"disponivel\":false"));
    }

    @Test
    public void parametrosDoPagamentoQueNaoChegamAvisamDaConexao() throws Exception {
        CartoesActivity cartoes = cartoesDaCompra("4111111111111111", "07");
        // The request fails (HTTP 500), the answer is not JSON, or it has no error block.
        String[][] respostas = {{"500", "<html>Erro</html>"}, {"200", "<html>Erro</html>"}, {"200", "{\"parametrosConfirma\":{}}"}};
        for (String[] resposta : respostas) {
            backend.responde("/confirmaParametros", Integer.parseInt(resposta[0]), resposta[1]);
            ShadowToast.reset();
            escolhePrimeiroCartao(cartoes);
            assertEquals("Verifique sua conexão com a internet", ShadowToast.getTextOfLatestToast());
        }
    }

    /** With a cart that does not arrive the payment screen stays, and no sale is sent. */
    @Test
    public void carrinhoQueNaoChegaNaoVende() throws Exception {
        CartoesActivity cartoes = cartoesDaCompra("5555555555554444", "07");
        backend.responde("/buscaPassagensCarrinho", 500, "");
        ConfirmaPagamentoActivity pagamento = escolhePrimeiroCartao(cartoes);
        clica(pagamento, R.id.confirma_pagamento_btn_nao);
        clica(pagamento, R.id.confirma_pagamento_aceita_termo);
        finaliza(pagamento, "321");
        ShadowToast.reset();
        permiteCalendario(pagamento);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
