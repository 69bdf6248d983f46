package br.com.lanbemex.cometa.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.time.LocalDate;
import java.time.Year;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import br.com.lanbemex.cometa.enums.StatusPoltrona;
import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.task.LoginTask;
import standin.Backend;

/**
 * The backend rules the jobs rest on, reached through WebClient with the app's own JSON classes.
 * Two CookieManagers stand for two phones: each keeps its own session cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRegrasTest {

    private static final String AMANHA = LocalDate.now().plusDays(1).toString();

    private static Backend backend;

    private final Gson gson = new Gson();
    private final CookieManager sessaoA = new CookieManager();
    private final CookieManager sessaoB = new CookieManager();
    private WebClient webClient;

    @BeforeClass
    public static void iniciaBackend() throws IOException {
        backend = Backend.start(Backend.PORTA);
    }

    @AfterClass
    public static void paraBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        webClient = new WebClient(RuntimeEnvironment.getApplication());
    }

    @Test
    public void poltronaBloqueadaFicaOcupadaParaOutraSessaoAteSerLiberada() {
        BloqueioPoltrona bloqueio = bloqueia(sessaoA, "1102", "07");
        assertFalse(bloqueio.getErro().getOcorreuErro() || bloqueio.getErro().getOcorreuAlerta());
        assertEquals(1, carrinho(sessaoA).size());

        assertFalse(disponivel(sessaoB, "1102", "07"));
        assertTrue(bloqueia(sessaoB, "1102", "07").getErro().getOcorreuAlerta());
        assertTrue(carrinho(sessaoB).isEmpty());

        CancelamentoPoltrona cancelamento = chama(sessaoA, TipoRequisicao.PUT, "/cancelaPoltrona",
                CancelamentoPoltronaDTO.class, "idtransacao", bloqueio.getIdTransacao()).getCancelamentoPoltrona();
        assertFalse(cancelamento.getErro().getOcorreuErro());
        assertTrue(disponivel(sessaoB, "1102", "07"));
        assertTrue(carrinho(sessaoA).isEmpty());
    }

    @Test
    public void vendaEsvaziaCarrinhoApareceNasFuturasEDevolucaoLiberaAsPoltronas() {
        String ids = bloqueia(sessaoA, "1103", "10").getIdTransacao() + "," + bloqueia(sessaoA, "1103", "11").getIdTransacao();
        ParametrosConfirma parametros = chama(sessaoA, TipoRequisicao.GET, "/confirmaParametros",
                ParametroConfirmaDTO.class).getParametrosConfirma();

        ConfirmacaoVenda venda = vende(ids, parametros.getLsParcelas().get(0).getNumParcela());
        assertFalse(venda.getErro().getOcorreuErro());
        assertTrue(carrinho(sessaoA).isEmpty());
        assertFalse(disponivel(sessaoB, "1103", "10"));

        ListaViagemFutura comprada = null;
        ClienteApp cliente = chama(sessaoB, TipoRequisicao.GET, "/buscarComprasFuturas", ClienteAppDTO.class,
                "clienteId", "1").getClienteApp();
        for (ListaViagemFutura viagem : cliente.getLsViagemFutura()) {
            comprada = venda.getPagamentoId().equals(viagem.getPagamentoId()) ? viagem : comprada;
        }
        assertNotNull(comprada);
        assertEquals(2, comprada.getLsPoltronas().size());
        assertEquals(StatusPoltrona.CONFIRMADA.getNome(), comprada.getLsPoltronas().get(0).getStatusPoltrona());

        assertFalse(devolve(venda.getPagamentoId()).getOcorreuErro());
        assertTrue(disponivel(sessaoB, "1103", "10") && disponivel(sessaoB, "1103", "11"));
        assertTrue(devolve(venda.getPagamentoId()).getOcorreuErro());
    }

    @Test
    public void loginRecusaSenhaErradaEEmailDesconhecido() throws Exception {
        ClienteApp cliente = login("maria.souza@exemplo.com.br", "senha123");
        assertFalse(cliente.getErro().getOcorreuErro());
        assertEquals("52998224725", cliente.getDocumento());

        cliente = login("maria.souza@exemplo.com.br", "errada");
        assertTrue(cliente.getErro().getOcorreuErro());
        assertTrue(cliente.getDocumento() == null);
        assertTrue(login("ninguem@exemplo.com.br", "senha123").getErro().getOcorreuErro());
    }

    private <T> T chama(CookieManager sessao, TipoRequisicao tipo, String path, Class<T> classe, String... parametros) {
        CookieHandler.setDefault(sessao);
        HashMap<String, String> mapa = new HashMap<>();
        for (int i = 0; i < parametros.length; i += 2) {
            mapa.put(parametros[i], parametros[i + 1]);
        }
        return gson.fromJson(webClient.consultaServicoWs(tipo, path, mapa), classe);
    }

    /** A seat of one of tomorrow's São Paulo - Rio de Janeiro departures. */
    private BloqueioPoltrona bloqueia(CookieManager sessao, String servico, String poltrona) {
        return chama(sessao, TipoRequisicao.POST, "/bloquearPoltrona", BloqueioPoltronaDTO.class, "origem", "15",
                "destino", "14", "servico", servico, "data", AMANHA, "poltrona", poltrona).getBloqueioPoltrona();
    }

    private boolean disponivel(CookieManager sessao, String servico, String poltrona) {
        Onibus onibus = chama(sessao, TipoRequisicao.GET, "/buscaOnibus", OnibusDTO.class, "origem", "15",
                "destino", "14", "servico", servico, "data", AMANHA).getOnibus();
        for (MapaPoltrona mapaPoltrona : onibus.getMapaPoltrona()) {
            if (mapaPoltrona.getNumero().equals(poltrona)) {
                return mapaPoltrona.isDisponivel();
            }
        }
        throw new AssertionError("poltrona " + poltrona + " fora do mapa");
    }

    private List<ListaReservas> carrinho(CookieManager sessao) {
        return chama(sessao, TipoRequisicao.GET, "/buscaPassagensCarrinho", CarrinhoOnlineDTO.class)
                .getAppCarrinho().getLsReservas();
    }

    /** The body ConfirmaPagamentoActivity builds, for the seeded client and a valid card. */
    private ConfirmacaoVenda vende(String ids, String parcelas) {
        CartaoApp cartao = new CartaoApp();
        cartao.setNumCartao("4111111111111111");
        cartao.setBandeira("VISA");
        cartao.setNomTitular("MARIA A SOUZA");
        cartao.setMesValidadeCartao("12");
        cartao.setAnoValidadeCartao(String.valueOf(Year.now().getValue() + 2));
        cartao.setCvvCartao("123");
        cartao.setParcelas(Integer.valueOf(parcelas));
        ConfirmaVendaIds confirmaVendaIds = new ConfirmaVendaIds();
        confirmaVendaIds.setIds(ids);
        confirmaVendaIds.setNomes("Maria Aparecida Souza,João Souza");
        confirmaVendaIds.setDocumentos("52998224725,11144477735");
        confirmaVendaIds.setFidelidades(",");
        ConfirmaVenda confirmaVenda = new ConfirmaVenda();
        confirmaVenda.setClienteId("1");
        confirmaVenda.setSeguro("false");
        confirmaVenda.setCartaoApp(cartao);
        confirmaVenda.setConfirmaVendaIds(confirmaVendaIds);
        ConfirmaVendaDTO dto = new ConfirmaVendaDTO();
        dto.setConfirmaVenda(confirmaVenda);
        CookieHandler.setDefault(sessaoA);
        return gson.fromJson(webClient.consultaServicoWsVenda(TipoRequisicao.POST, "/confirmaVenda", gson.toJson(dto)),
                ConfirmacaoVendaDTO.class).getConfirmacaoVenda();
    }

    private Erro devolve(String pagamentoId) {
        return chama(sessaoA, TipoRequisicao.GET, "/devolveVenda", CancelamentoTransacaoDTO.class,
                "pagamentoId", pagamentoId).getCancelamentoTransacao().getErro();
    }

    /** Through LoginTask, as LoginFragment starts it. */
    private ClienteApp login(String login, String senha) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("login", login);
        parametros.put("senha", senha);
        parametros.put("isRedeSocial", "false");
        ClienteApp[] recebido = new ClienteApp[1];
        new LoginTask(activity, (cliente, tipoLogin) -> recebido[0] = cliente, parametros).execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return recebido[0];
    }
}
