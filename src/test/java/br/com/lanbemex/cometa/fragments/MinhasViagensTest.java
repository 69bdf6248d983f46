/*
 * Tests of the My Trips screens, driven through helpers inherited from JornadaDoCliente. Each test
 * logs in with entra, and most of them buy a trip with compra. They then check MainActivity's list
 * of future trips, the trip detail with its seats and BPE, cancelling a trip by a long press, and
 * the Histórico segment with its rating form. Besides the visible texts and QR codes, the tests
 * check what the backend reports through consulta. The route São Paulo to Rio de Janeiro and seat
 * "07" are the values asserted throughout. abreHistorico is shared by the last two tests, and the
 * rating test swaps the inherited backend field while it runs.
 */
package br.com.lanbemex.cometa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import br.com.lanbemex.cometa.JornadaDoCliente;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.CartoesActivity;
import br.com.lanbemex.cometa.activities.ComprovantePagamentoaActivity;
import br.com.lanbemex.cometa.activities.DetalheViagemActivity;
import br.com.lanbemex.cometa.activities.MainActivity;
import br.com.lanbemex.cometa.json.ConfirmacaoVenda;
import br.com.lanbemex.cometa.json.ListaHistorico;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.model.dao.CartaoDAO;
import br.com.lanbemex.cometa.model.entidades.CartaoEntity;
import standin.Backend;

/** My Trips: the future trips and their detail, refunds, the history and its rating. */
public class MinhasViagensTest extends JornadaDoCliente {

    /**
     * Reads the text of the TextView with that id inside a row or fragment view. A null from
     * findViewById ends in a NullPointerException, and a widget of another kind ends in a
     * ClassCastException.
     */
    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    @Test
    public void aVendaTerminaEmMinhasViagensQueAbreOLocalizadorEAsPoltronas() throws Exception {
        MainActivity main = entra();
        CartaoEntity cartao = new CartaoEntity();
        cartao.setCartaoId("1");
        cartao.setLogin("52998224725");
        cartao.setNome("MARIA A SOUZA");
        cartao.setNumero("4111111111111111");
        new CartaoDAO().salvarCartao(cartao);
        main.abrirCartoes();
        CartoesActivity cartoes = proxima(main, CartoesActivity.class);
        ((ListView) cartoes.findViewById(R.id.cartoes_listview_cartoes)).performItemClick(null, 0, 0);
        // The payment screen sells the cart, then ends with 666; the cards screen hands 668 on.
        ConfirmacaoVenda venda = compra(main);
        // Feeds result 666 to the cards screen as the answer to the activity it last started, and
        // devolve carries the cards screen's answer back to main.
        shadowOf(cartoes).receiveResult(shadowOf(cartoes).peekNextStartedActivity(), 666, new Intent());
        devolve(cartoes, main);
        // Only the first seat of the first trip is used; its locator must show on the detail
        // screen both as text and inside the QR code.
        String localizador = venda.getLsViagem().get(0).getLsPoltronas().get(0).getLocalizador();

        ListView lista = main.findViewById(R.id.minhas_viagens_list_viagens);
        assertEquals(1, lista.getAdapter().getCount());
        // Builds row 0 straight from the adapter with no recycled view, so its texts come from the
        // current data.
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("São Paulo", texto(linha, R.id.list_item_viagens_origem));
        assertEquals("Rio de Janeiro", texto(linha, R.id.list_item_viagens_destino));
        clica(linha.findViewById(R.id.list_item_viagens));

        DetalheViagemActivity detalhe = proxima(main, DetalheViagemActivity.class);
        assertEquals(localizador, texto(detalhe, R.id.detalhe_viagem_localizador));
        assertEquals(localizador, leCodigo((ImageView) detalhe.findViewById(R.id.qrCodeLocalizador)));
        // The detail screen gives each seat view its seat number as id, so seat "07" is found with
        // id 7; the next test taps the same view.
        assertEquals("07", texto(detalhe, 7));
    }

    @Test
    public void umaPoltronaDoDetalheMostraOBpeComQrCodeDoBilhete() throws Exception {
        MainActivity main = entra();
        ListaPoltronas bilhete = compra(main).getLsViagem().get(0).getLsPoltronas().get(0);
        DetalheViagemActivity detalhe = abreDetalhe(main);

        clica(detalhe, 7);
        // Tapping the seat adds a BpeFragment under the tag "bpe"; its view holds the passenger,
        // the route and a QR code.
        View bpe = ((BpeFragment) detalhe.getFragmentManager().findFragmentByTag("bpe")).getView();
        assertEquals("Maria Aparecida Souza 52998224725", texto(bpe, R.id.fragment_bpe_nome_passageiro));
        assertEquals("São Paulo", texto(bpe, R.id.fragment_bpe_origem));
        // The BPE's QR code carries the ticket number, unlike the detail screen's code, which
        // carries the locator.
        assertEquals(bilhete.getNumBilhete(), leCodigo((ImageView) bpe.findViewById(R.id.imageView)));
        // A dialog wraps its context in a ContextWrapper, so the check goes through
        // getBaseContext. No progress dialog of this detail screen may still be showing once the
        // BPE is open.
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            assertFalse(dialogo instanceof ProgressDialog && dialogo.isShowing()
                    && ((ContextWrapper) dialogo.getContext()).getBaseContext() == detalhe);
        }
    }

    @Test
    public void pressionarAViagemDevolveACompraELiberaAPoltrona() throws Exception {
        MainActivity main = entra();
        compra(main);
        menu(main, "Minhas Viagens");
        ListView lista = main.findViewById(R.id.minhas_viagens_list_viagens);

        // The long press must be handled, which is why it returns true; the two positive answers
        // that follow confirm the refund dialogs in turn.
        assertTrue(lista.getAdapter().getView(0, null, lista).findViewById(R.id.list_item_viagens).performLongClick());
        espera();
        respondeDialogo(DialogInterface.BUTTON_POSITIVE);
        respondeDialogo(DialogInterface.BUTTON_POSITIVE);
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals(main.getString(R.string.cancelado), texto(linha, R.id.list_item_viagens_status));
        // A cancelled row no longer handles a long press, so the same trip cannot be refunded
        // twice.
        assertFalse(linha.findViewById(R.id.list_item_viagens).performLongClick());
        // The same service, queried by its ids on DIA, lists seat 07 as available again once the
        // refund is done.
        assertTrue(consulta("/buscaOnibus", "origem", "15", "destino", "14", "servico", "1101", "data", DIA)
                .contains("{\"numero\":\"07\",\"disponivel\":true"));
    }

    @Test
    public void aRecusaDoServidorAoBuscarAsViagensEMostrada() throws Exception {
        MainActivity main = entra();
        // Sets the private idCliente field by reflection, so the trip search goes out with an id
        // the server rejects. Its message is expected word for word in the toast.
        ReflectionHelpers.setField(main.getClienteApp(), "idCliente", "99"); // an account the server no longer has
        menu(main, "Minhas Viagens");
        assertEquals("Cliente não encontrado.", ShadowToast.getTextOfLatestToast());
    }

    /** My Trips, its Histórico segment, then the detail of the first past trip. */
    private static ListaHistorico abreHistorico(MainActivity main) {
        // Opens the screen and switches it to the Histórico segment; the history is expected to
        // hold exactly one past trip.
        menu(main, "Minhas Viagens");
        clica(main, R.id.minhas_viagens_btn_historico);
        ListView lista = main.findViewById(R.id.minhas_viagens_list_historico);
        assertEquals(1, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("São Paulo", texto(linha, R.id.list_item_historico_origem));
        // Passing the built row fires the list's item click as a real tap would; espera lets the
        // fragment change finish before content_frame is checked.
        lista.performItemClick(linha, 0, 0);
        espera();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof DetalheHistoricoFragment);
        // Returns the adapter's item, so callers compare the screen with the data the row was
        // built from.
        return (ListaHistorico) lista.getAdapter().getItem(0);
    }

    @Test
    public void oHistoricoListaAViagemPassadaEAbreOSeuDetalhe() throws Exception {
        MainActivity main = entra();
        ListaHistorico viagem = abreHistorico(main);

        assertEquals("Rio de Janeiro", texto(main, R.id.detalhe_historico_destino));
        assertEquals(viagem.getLsPoltronas().get(0).getLocalizador(), texto(main, R.id.detalhe_historico_localizador));
        // Here the seat view's id is the seat's idTransacao parsed as an int, and the view shows
        // "07".
        assertEquals("07", texto(main, Integer.parseInt(viagem.getLsPoltronas().get(0).getIdTransacao())));

        clica(main, R.id.detalhe_historico_btn_comprovante);
        ComprovantePagamentoaActivity comprovante = proxima(main, ComprovantePagamentoaActivity.class);
        assertEquals(viagem.getLsPoltronas().get(0).getLocalizador(), texto(comprovante, R.id.comprovante_pagamento_localizador));
        // The receipt masks all but the last four digits of the card used, 4111111111111111.
        assertEquals("**** **** **** 1111", texto(comprovante, R.id.comprovante_pagamento_cartao));
    }

    @Test
    public void umaPoltronaDoHistoricoAvaliaAViagemQueDepoisApareceAvaliada() throws Exception {
        MainActivity main = entra();
        // The seat id read here is reused later to open the same rating form a second time.
        int poltrona = Integer.parseInt(abreHistorico(main).getLsPoltronas().get(0).getIdTransacao());
        clica(main, poltrona);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof AvaliacaoFragment);

        // Sending with no stars only shows the toast that asks for them. The history still reports
        // jaAvaliou as false, so nothing was stored.
        clica(main, R.id.avaliacao_btn_enviar);
        assertEquals(main.getString(R.string.avaliacao_fragment_qtde_estrelas), ShadowToast.getTextOfLatestToast());
        assertTrue(consulta("/buscarComprasHistorico", "clienteId", "1").contains("\"jaAvaliou\":\"false\""));
        ((RatingBar) main.findViewById(R.id.avaliacao_ratingbar)).setRating(4);
        ((EditText) main.findViewById(R.id.avaliacao_txt_avaliacao)).setText("Ótima viagem");
        // With the server out of reach the rating is not sent, the form says so and sends it later.
        backend.stop();
        clica(main, R.id.avaliacao_btn_enviar);
        assertEquals("Ocorreu um erro ao enviar a avaliação!", ShadowToast.getTextOfLatestToast());
        // Starts a new server on the same port and stores it in the shared field, so the field
        // again names the running server.
        backend = Backend.start(Backend.PORTA);
        clica(main, R.id.avaliacao_btn_enviar);
        assertTrue(consulta("/buscarComprasHistorico", "clienteId", "1")
                .contains("\"jaAvaliou\":\"true\",\"quantidadeEstrela\":\"4\",\"observacao\":\"Ótima viagem\""));
        assertEquals(main.getString(R.string.avaliacao_fragment_enviada), ShadowToast.getTextOfLatestToast());
        // After a successful send the button is disabled, so the same form cannot send twice.
        assertFalse(main.findViewById(R.id.avaliacao_btn_enviar).isEnabled());

        // Reopening the rated trip shows the saved stars and text, and the rating bar is disabled,
        // so the form is read-only.
        abreHistorico(main);
        clica(main, poltrona);
        RatingBar estrelas = main.findViewById(R.id.avaliacao_ratingbar);
        assertEquals(4f, estrelas.getRating(), 0f);
        assertFalse(estrelas.isEnabled());
        assertEquals("Ótima viagem", texto(main, R.id.avaliacao_txt_avaliacao));
    }
}
