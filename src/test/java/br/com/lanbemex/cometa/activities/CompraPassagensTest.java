/*
 * Exercises the ticket search and seat selection from the main screen. The test picks an origin
 * and a destination in PesquisarLocalidadesActivity and dates in CalendarioActivity, searches
 * ServicoActivity, then takes seats in SelecaoPoltronaActivity with passenger data from
 * DadosPoltronaActivity. Each step clicks a view and takes the started activity with proxima, and
 * devolve hands results back up the chain until the cart fragment shows. Seat holds are checked
 * against this session's cart on the backend, and a second cookie jar simulates another customer.
 * The instance helpers use the main field, so each test must set it with abreApp before calling
 * them.
 */
package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.Localidade;
import br.com.lanbemex.cometa.dto.PoltronaDTO;
import br.com.lanbemex.cometa.fragments.CarrinhoFragment;
import br.com.lanbemex.cometa.json.CarrinhoOnlineDTO;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.json.ListaReservas;
import br.com.lanbemex.cometa.json.Servico;
import br.com.lanbemex.cometa.task.BloquearPoltronaTask;
import br.com.lanbemex.cometa.utils.CalendarHelper;
import br.com.lanbemex.cometa.utils.FormatDate;
import br.com.lanbemex.cometa.utils.MyDateRecyclerView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Search trips, then seats, passenger data and the return leg, from the app's start. */
public class CompraPassagensTest extends Jornada {

    /**
     * Set by every test before anything else; abre, toca, escolheData, formulario and pesquisa all
     * click on it or return to it.
     */
    private MainActivity main;

    @Test
    public void pesquisaViagensIdaEVoltaESoIda() throws Exception {
        main = abreApp();
        PesquisarLocalidadesActivity origens = abre(R.id.comprar_passagens_linear_origem, PesquisarLocalidadesActivity.class);
        // Six places are listed unfiltered. After "sao" only one remains, and toca then finds "São
        // Paulo" by name in the filtered list, so the filter matches the unaccented text.
        assertEquals(6, lista(origens).getAdapter().getCount());
        ((EditText) origens.findViewById(R.id.busca_edt_busca)).setText("sao");
        assertEquals(1, lista(origens).getAdapter().getCount());
        toca(origens, "São Paulo");
        assertEquals("São Paulo", texto(main, R.id.comprar_passagens_txt_origem));

        PesquisarLocalidadesActivity destinos = abre(R.id.comprar_passagens_linear_destino, PesquisarLocalidadesActivity.class);
        // The destinations offered from São Paulo are exactly these four, in this order.
        assertEquals("[Belo Horizonte, Campinas, Curitiba, Rio de Janeiro]", cidades(destinos).toString());
        toca(destinos, "Rio de Janeiro");
        // Outbound in two days and return in four, both counted from today.
        escolheData(R.id.comprar_passagens_linear_data_ida, 2);
        escolheData(R.id.comprar_passagens_linear_data_volta, 4);

        ServicoActivity servicos = pesquisa();
        assertEquals("Rio de Janeiro", texto(servicos, R.id.servico_destino));
        // The list header shows the outbound date, and the services are that day's four
        // departures.
        assertEquals(dia(2, CalendarHelper.formatoData), texto(servicos, R.id.servico_data));
        assertSaidas(servicos, 2);

        trocaDia(servicos, 3);

        // Switching to one-way and searching again must still list day two's departures.
        clica(main, R.id.compra_btn_ida);
        ServicoActivity soIda = pesquisa();
        assertSaidas(soIda, 2);
    }

    @Test
    public void escolhePoltronasNaIdaENaVoltaAteOCarrinho() throws Exception {
        main = abreApp();
        ServicoActivity ida = pesquisa(2, 4);
        // Seat 05 is held by another session before the seat map opens, so the map must show it
        // disabled.
        bloqueiaEmOutraSessao(ida, "05");
        SelecaoPoltronaActivity selecao = escolheServico(ida);
        assertEquals(main.getString(R.string.comprar_ida), texto(selecao, R.id.txtSentido));
        assertFalse(poltrona(selecao, 5).isEnabled());
        DadosPoltronaActivity dados = tocaPoltrona(selecao, 6);
        assertEquals("06", texto(dados, R.id.dados_poltrona_numero_poltrona));
        informaPassageiro(dados, selecao, "João da Silva");
        // Once the passenger data is sent, the backend cart for this session holds seat 06.
        assertEquals("[06]", carrinho().keySet().toString());

        clica(selecao, R.id.selecao_poltrona_btn_prosseguir);
        ServicoActivity volta = proxima(selecao, ServicoActivity.class);
        // Back from the return list to the seat map keeps the seat; "Prosseguir" opens the return again.
        volta.onBackPressed();
        devolve(volta, selecao);
        assertEquals("[06]", carrinho().keySet().toString());
        clica(selecao, R.id.selecao_poltrona_btn_prosseguir);
        // A second "Prosseguir" must not close the seat map; it opens the return list again.
        assertFalse(selecao.isFinishing());
        volta = proxima(selecao, ServicoActivity.class);
        // On the return leg the origin and destination are swapped, and the departures are on day
        // four.
        assertEquals("Rio de Janeiro", texto(volta, R.id.servico_origem));
        assertEquals("São Paulo", texto(volta, R.id.servico_destino));
        assertSaidas(volta, 4);
        trocaDia(volta, 3);
        SelecaoPoltronaActivity selecaoVolta = escolheServico(volta);
        assertEquals(main.getString(R.string.comprar_volta), texto(selecaoVolta, R.id.txtSentido));
        informaPassageiro(tocaPoltrona(selecaoVolta, 1), selecaoVolta, "Ana Maria Souza");
        clica(selecaoVolta, R.id.selecao_poltrona_btn_prosseguir);

        // Each finished screen passes its result to the one below it, down to the main screen,
        // which then shows the cart fragment.
        devolve(selecaoVolta, volta);
        devolve(volta, selecao);
        devolve(selecao, ida);
        devolve(ida, main);
        Fragment carrinho = main.getFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(carrinho instanceof CarrinhoFragment);
        List<PoltronaDTO> poltronas = new Gson().fromJson(carrinho.getArguments().getString("poltronas_selecionadas"),
                new TypeToken<List<PoltronaDTO>>() { }.getType());
        Map<String, String> noServidor = carrinho();
        // Outbound seat first, then the return seat; carrinho keeps the backend's order.
        assertEquals("[06, 01]", noServidor.keySet().toString());
        assertEquals(2, poltronas.size());
        for (PoltronaDTO poltrona : poltronas) {
            // Each seat handed to the cart carries the same transaction id as its hold on the
            // backend.
            assertEquals(noServidor.get(poltrona.getNumeroPoltrona()), poltrona.getIdTransacao());
        }
        assertEquals("Ana Maria Souza", poltronas.get(1).getNome());
    }

    /** A seat taken meanwhile, a passenger form left, a seat tapped again, a release refused: the holds and the list follow. */
    @Test
    public void poltronasRecusadasOuLargadasFicamLivres() throws Exception {
        main = abreApp();
        // A negative return-day count makes this a one-way search.
        ServicoActivity servicos = pesquisa(2, -1);
        SelecaoPoltronaActivity selecao = escolheServico(servicos);
        // The seat is held elsewhere after the map was drawn, so button 07 is still enabled and
        // the tap reaches the backend, which refuses it.
        bloqueiaEmOutraSessao(servicos, "07");
        clica(poltrona(selecao, 7));
        assertEquals("A poltrona 07 não está disponível.", ShadowToast.getTextOfLatestToast());
        // Instead of the passenger form, the next activity the seat map starts is the seat map
        // itself.
        assertEquals(SelecaoPoltronaActivity.class.getName(), shadowOf(selecao).peekNextStartedActivity().getComponent().getClassName());

        DadosPoltronaActivity largada = tocaPoltrona(selecao, 3);
        // Leaving the passenger form with back releases the seat, so the cart stays empty.
        largada.onBackPressed();
        devolve(largada, selecao);
        assertEquals("{}", carrinho().toString());

        informaPassageiro(tocaPoltrona(selecao, 4), selecao, "João da Silva");
        // Tapping an already chosen seat releases it; after seat 10 is taken, only 10 remains in
        // the cart.
        clica(poltrona(selecao, 4));
        informaPassageiro(tocaPoltrona(selecao, 10), selecao, "Ana Maria Souza");
        assertEquals("[10]", carrinho().keySet().toString());
        // Only the next release is refused: the tap on seat 10 shows the backend's message, and
        // the seat stays chosen and is handed on.
        backend.responde("/cancelaPoltrona", 200,
                "{\"cancelamentoPoltrona\":{\"erro\":{\"ocorreuErro\":true,\"descricaoErro\":\"Recusada\",\"sessionValid\":true}}}");
        clica(poltrona(selecao, 10));
        assertEquals("Recusada", ShadowToast.getTextOfLatestToast());
        clica(selecao, R.id.selecao_poltrona_btn_prosseguir);
        List<PoltronaDTO> entregues = new Gson().fromJson(shadowOf(selecao).getResultIntent().getStringExtra("poltronas_selecionadas"),
                new TypeToken<List<PoltronaDTO>>() { }.getType());
        assertEquals(1, entregues.size());
        assertEquals("10", entregues.get(0).getNumeroPoltrona());
    }

    /** Holds a seat of the first service listed from another session (its own cookie jar). */
    private static void bloqueiaEmOutraSessao(ServicoActivity tela, String poltrona) {
        // The hold uses the first listed service's own number and group, with the date taken from
        // the first ten characters of its departure.
        Servico servico = (Servico) ((ListView) tela.findViewById(R.id.servico_list_view_servico)).getAdapter().getItem(0);
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("data", servico.getSaida().substring(0, 10));
        parametros.put("origem", "15");
        parametros.put("destino", "14");
        parametros.put("servico", servico.getServico());
        parametros.put("grupo", servico.getGrupo());
        parametros.put("poltrona", poltrona);
        // A fresh CookieManager gives the task's requests a session separate from the app's. The
        // app's handler is put back afterwards so its later requests keep their session.
        CookieHandler daApp = CookieHandler.getDefault();
        CookieHandler.setDefault(new CookieManager());
        // The callback fails the test if the backend reports an error for this hold.
        new BloquearPoltronaTask(tela, bloqueio -> assertFalse(bloqueio.getBloqueioPoltrona().getErro().getOcorreuErro()), parametros).execute();
        espera();
        CookieHandler.setDefault(daApp);
    }

    private static SelecaoPoltronaActivity escolheServico(ServicoActivity tela) {
        ListView lista = tela.findViewById(R.id.servico_list_view_servico);
        // The row's inner layout is clicked rather than the list item, since that layout carries
        // the click.
        clica(lista.getAdapter().getView(0, null, lista).findViewById(R.id.linear_layout_item_servico));
        return proxima(tela, SelecaoPoltronaActivity.class);
    }

    private static Button poltrona(SelecaoPoltronaActivity tela, int numero) {
        // Seat buttons are found inside the bus frame by a view id equal to the seat number.
        return tela.findViewById(R.id.selecao_poltrona_frame_onibus).findViewById(numero);
    }

    private static DadosPoltronaActivity tocaPoltrona(SelecaoPoltronaActivity tela, int numero) {
        clica(poltrona(tela, numero));
        return proxima(tela, DadosPoltronaActivity.class);
    }

    private static void informaPassageiro(DadosPoltronaActivity dados, SelecaoPoltronaActivity selecao, String nome) {
        ((EditText) dados.findViewById(R.id.dados_poltrona_nome)).setText(nome);
        ((EditText) dados.findViewById(R.id.dados_poltrona_documento)).setText("12345678");
        // Sending the form starts the hold; devolve then returns the form's result to the seat
        // map.
        clica(dados, R.id.dados_poltrona_btn_prosseguir);
        devolve(dados, selecao);
    }

    /** This session's cart at the stand-in: seat number to transaction id. */
    private Map<String, String> carrinho() {
        // Flattens every reservation's seats into one map keyed by seat number. LinkedHashMap
        // keeps the backend's order, and a repeated seat number keeps the last transaction id.
        String resposta = consulta("/buscaPassagensCarrinho");
        Map<String, String> poltronas = new LinkedHashMap<>();
        for (ListaReservas reserva : new Gson().fromJson(resposta, CarrinhoOnlineDTO.class).getAppCarrinho().getLsReservas()) {
            for (ListaPoltronas poltrona : reserva.getLsPoltronas()) {
                poltronas.put(poltrona.getPoltrona(), poltrona.getIdTransacao());
            }
        }
        return poltronas;
    }

    /** A day with no departures must still head the list with the outbound date. */
    @Test
    public void diaSemServicosMostraADataDaIda() throws Exception {
        main = abreApp();
        ServicoActivity servicos = pesquisa(35, 36);
        // With no departures on day 35 the list is empty and a dialog is showing, yet the header
        // still carries the outbound date.
        assertEquals(0, ((ListView) servicos.findViewById(R.id.servico_list_view_servico)).getAdapter().getCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dia(35, CalendarHelper.formatoData), texto(servicos, R.id.servico_data));
    }

    /** Typing in the search before the places arrive must not crash; the list still filters once loaded. */
    @Test
    public void digitarAntesDeChegaremAsLocalidades() throws Exception {
        main = abreApp();
        // Background tasks are queued instead of run, so the places request is held while the
        // search field is typed into.
        List<Runnable> rede = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(rede::add);
        PesquisarLocalidadesActivity origens = abre(R.id.comprar_passagens_linear_origem, PesquisarLocalidadesActivity.class);
        EditText busca = origens.findViewById(R.id.busca_edt_busca);
        busca.setText("cu");
        // Runs the first queued task, taken to be the places request, then lets its result reach
        // the screen.
        rede.remove(0).run();
        espera();
        // Typing after the load must filter the loaded list.
        busca.setText("cur");
        assertEquals("[Curitiba]", cidades(origens).toString());
    }

    /** Coming back to the list from the seat map must not widen the date strip. */
    @Test
    public void voltarAosServicosNaoAlargaAFaixaDeDatas() throws Exception {
        main = abreApp();
        formulario(2, -1);
        clica(main, R.id.compra_btn_pesquisar);
        // Built from the intent the main screen started, with a controller so that pause and
        // resume can be driven.
        ActivityController<ServicoActivity> tela = Robolectric.buildActivity(ServicoActivity.class,
                shadowOf(main).peekNextStartedActivity()).setup();
        int espaco = espacoEntreDias(tela.get());
        // A pause and resume is what happens when the screen is returned to from the seat map; the
        // gap between days must not change.
        tela.pause().resume();
        espera();
        assertEquals(espaco, espacoEntreDias(tela.get()));
    }

    private static int espacoEntreDias(ServicoActivity tela) {
        MyDateRecyclerView faixa = tela.findViewById(R.id.servico_date_list);
        // Idles the main looper for 100 ms so the strip is laid out; the gap is the second cell's
        // left edge minus the first cell's right edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return faixa.getChildAt(1).getLeft() - faixa.getChildAt(0).getRight();
    }

    /** São Paulo to Rio de Janeiro, leaving in diasIda days, back in diasVolta (one way if negative). */
    private void formulario(int diasIda, int diasVolta) {
        toca(abre(R.id.comprar_passagens_linear_origem, PesquisarLocalidadesActivity.class), "São Paulo");
        toca(abre(R.id.comprar_passagens_linear_destino, PesquisarLocalidadesActivity.class), "Rio de Janeiro");
        escolheData(R.id.comprar_passagens_linear_data_ida, diasIda);
        // A negative diasVolta selects one-way instead of opening the return calendar.
        if (diasVolta < 0) {
            clica(main, R.id.compra_btn_ida);
        } else {
            escolheData(R.id.comprar_passagens_linear_data_volta, diasVolta);
        }
    }

    private ServicoActivity pesquisa(int diasIda, int diasVolta) {
        formulario(diasIda, diasVolta);
        return pesquisa();
    }

    private <T extends android.app.Activity> T abre(int linha, Class<T> tipo) {
        clica(main, linha);
        return proxima(main, tipo);
    }

    private static StickyListHeadersListView lista(PesquisarLocalidadesActivity tela) {
        return tela.findViewById(R.id.busca_lista_localidade);
    }

    private static List<String> cidades(PesquisarLocalidadesActivity tela) {
        List<String> cidades = new ArrayList<>();
        for (int i = 0; i < lista(tela).getAdapter().getCount(); i++) {
            cidades.add(((Localidade) lista(tela).getAdapter().getItem(i)).getCidade());
        }
        return cidades;
    }

    /** Taps the place at that row, as shown, and hands the choice back to the purchase screen. */
    private void toca(PesquisarLocalidadesActivity tela, String cidade) {
        // The row is found by city name in the list as it is currently filtered; the click goes to
        // the wrapped list, which handles item clicks.
        int posicao = cidades(tela).indexOf(cidade);
        View linha = lista(tela).getAdapter().getView(posicao, null, lista(tela));
        lista(tela).getWrappedList().performItemClick(linha, posicao, 0);
        devolve(tela, main);
    }

    /** Picks today plus the given days on the calendar, moving on a month when needed. */
    private void escolheData(int linha, int dias) {
        CalendarioActivity calendario = abre(linha, CalendarioActivity.class);
        CustomCalendarView mes = calendario.findViewById(R.id.calendario_calendar_view);
        String alvo = dia(dias, CalendarHelper.formatoData);
        DayView escolhido = null;
        // Only visible day cells are compared, since hidden cells belong to other months. If none
        // matches, the last button in the calendar view is clicked to move on a month, and the
        // scan repeats.
        while (escolhido == null) {
            for (DayView dayView : views(mes, DayView.class)) {
                if (dayView.getVisibility() == View.VISIBLE && alvo.equals(CalendarHelper.formatoData.format(dayView.getDate()))) {
                    escolhido = dayView;
                }
            }
            if (escolhido == null) {
                List<Button> botoes = views(mes, Button.class);
                clica(botoes.get(botoes.size() - 1));
            }
        }
        clica(escolhido);
        devolve(calendario, main);
        // The chosen date must appear on the form, in the outbound or the return label depending
        // on which row opened the calendar.
        Calendar data = Calendar.getInstance();
        data.add(Calendar.DATE, dias);
        assertEquals(FormatDate.dataDiaMesAno(data), texto(main, linha == R.id.comprar_passagens_linear_data_ida
                ? R.id.txt_comprar_passagens_data_ida : R.id.txt_comprar_passagens_data_volta));
    }

    private ServicoActivity pesquisa() {
        clica(main, R.id.compra_btn_pesquisar);
        return proxima(main, ServicoActivity.class);
    }

    /** Taps today plus dias on the date strip (today first): that day is searched and shown. */
    private static void trocaDia(ServicoActivity tela, int dias) {
        MyDateRecyclerView faixa = tela.findViewById(R.id.servico_date_list);
        // The strip starts at today at position 0, so position dias is today plus dias.
        clica(faixa.findViewHolderForAdapterPosition(dias).itemView);
        assertEquals(dia(dias, CalendarHelper.formatoData), texto(tela, R.id.servico_data));
        assertSaidas(tela, dias);
    }

    /** The services listed: the day's departures between São Paulo and Rio de Janeiro. */
    private static void assertSaidas(ServicoActivity tela, int dias) {
        ListAdapter adapter = ((ListView) tela.findViewById(R.id.servico_list_view_servico)).getAdapter();
        List<String> saidas = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            String saida = ((Servico) adapter.getItem(i)).getSaida();
            // Every departure must fall on that day. Characters 11 to 16 hold the hour and minute,
            // and the same four times are expected for any day searched.
            assertTrue(saida, saida.startsWith(dia(dias, CalendarHelper.formatoDataServico)));
            saidas.add(saida.substring(11, 16));
        }
        assertEquals("[07:00, 13:30, 23:00, 23:30]", saidas.toString());
    }

    /**
     * Today plus dias, formatted with the given format; a negative dias gives a past date.
     */
    private static String dia(int dias, java.text.SimpleDateFormat formato) {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DATE, dias);
        return formato.format(dia.getTime());
    }
}
