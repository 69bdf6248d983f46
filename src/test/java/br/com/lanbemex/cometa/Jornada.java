package br.com.lanbemex.cometa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import br.com.lanbemex.cometa.activities.MainActivity;
import br.com.lanbemex.cometa.dto.MenuDTO;
import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.fragments.SplashScreenFragment;
import br.com.lanbemex.cometa.json.WebClient;
import br.com.lanbemex.cometa.task.BloquearPoltronaTask;
import standin.Backend;

/**
 * Base of the job tests: a fresh stand-in backend for each test, AsyncTasks run where they are
 * started (their onPostExecute still goes through the main looper), and the moves a person makes
 * from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jornada {

    protected Backend backend;
    /** The launcher activity of the last start, to take it through its lifecycle. */
    protected static ActivityController<MainActivity> app;

    @Before
    public void iniciaBackend() throws IOException {
        backend = Backend.start(Backend.PORTA);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Robolectric's networks have no type name; Android names them ("WIFI", "MOBILE"), as the app reads. */
    @Before
    public void nomeiaRedes() {
        ConnectivityManager redes = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo rede : redes.getAllNetworkInfo()) {
            ReflectionHelpers.setField(rede, "mTypeName", rede.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    @After
    public void paraBackend() {
        backend.stop();
    }

    /** Starts the app from its launcher activity and waits for the splash to give way. */
    protected static MainActivity abreApp() throws InterruptedException {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        esperaSplash(main);
        return main;
    }

    /** The splash closes itself after 2 s, from a timer thread, through the main looper. */
    protected static void esperaSplash(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SplashScreenFragment; i++) {
            Thread.sleep(100);
            espera();
        }
    }

    /** Runs everything that is due on the main thread: task results, posted clicks, fragments. */
    protected static void espera() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clica(Activity activity, int id) {
        clica(activity.findViewById(id));
    }

    protected static void clica(View view) {
        assertNotNull(view);
        view.performClick();
        espera();
    }

    protected static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity that the given one started last, created as Android would create it. */
    protected static <T extends Activity> T proxima(Activity origem, Class<T> tipo) {
        Intent intent = shadowOf(origem).peekNextStartedActivity();
        assertNotNull("nenhuma tela foi aberta", intent);
        T activity = Robolectric.buildActivity(tipo, intent).setup().get();
        espera();
        return activity;
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    protected static void devolve(Activity filha, Activity mae) {
        ShadowActivity sombraMae = shadowOf(mae);
        ShadowActivity.IntentForResult pedido = sombraMae.getNextStartedActivityForResult();
        assertNotNull("nada foi aberto para resultado", pedido);
        sombraMae.receiveResult(pedido.intent, shadowOf(filha).getResultCode(), shadowOf(filha).getResultIntent());
        espera();
    }

    /** Presses a button of the dialog on screen (android.app or support AlertDialog). */
    protected static void respondeDialogo(int botao) {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertNotNull("nenhum diálogo", dialogo);
        View view = dialogo instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialogo).getButton(botao)
                : ((android.app.AlertDialog) dialogo).getButton(botao);
        clica(view);
    }

    /** The drawer's entries, the header (the client's name, or the visitor's label) first. */
    protected static List<String> menus(Activity main) {
        ListView lista = (ListView) main.findViewById(R.id.left_drawer);
        List<String> nomes = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            nomes.add(((MenuDTO) lista.getAdapter().getItem(i)).getName());
        }
        return nomes;
    }

    /** Taps the drawer entry with that name, on its row as the drawer draws it. */
    protected static void menu(Activity main, String nome) {
        ListView lista = (ListView) main.findViewById(R.id.left_drawer);
        int posicao = menus(main).indexOf(nome);
        assertTrue("sem " + nome + " no menu", posicao >= 0);
        clica(lista.getAdapter().getView(posicao, null, lista).findViewById(R.id.text1));
    }

    /**
     * Holds a seat in the app's session as SelecaoPoltronaActivity does (BloquearPoltronaTask with
     * its parameters) and gives the hold's idTransacao.
     */
    protected static String bloqueia(Activity activity, String origem, String destino, String servico,
                                     String grupo, LocalDate dia, String poltrona) {
        HashMap<String, String> parametros = new LinkedHashMap<>();
        parametros.put("data", dia.toString());
        parametros.put("origem", origem);
        parametros.put("destino", destino);
        parametros.put("servico", servico);
        parametros.put("grupo", grupo);
        parametros.put("plataforma", "0");
        parametros.put("versao", activity.getString(R.string.versao_app).replace(".", "")
                + activity.getString(R.string.build_app).replace(".", ""));
        parametros.put("poltrona", poltrona);
        final String[] idTransacao = new String[1];
        new BloquearPoltronaTask(activity, dto -> idTransacao[0] = dto.getBloqueioPoltrona().getIdTransacao(),
                parametros).execute();
        espera();
        assertNotNull("poltrona " + poltrona + " não bloqueada", idTransacao[0]);
        return idTransacao[0];
    }

    /** The stand-in's answer to a GET, through the app's WebClient: name, value, name, value... */
    protected static String consulta(String path, String... parametros) {
        HashMap<String, String> mapa = new HashMap<>();
        for (int i = 0; i < parametros.length; i += 2) {
            mapa.put(parametros[i], parametros[i + 1]);
        }
        return new WebClient(RuntimeEnvironment.getApplication()).consultaServicoWs(TipoRequisicao.GET, path, mapa);
    }

    /** Every view of that type under the given one, itself included, in drawing order. */
    protected static <T> List<T> views(View view, Class<T> tipo) {
        List<T> achadas = new ArrayList<>();
        if (tipo.isInstance(view)) {
            achadas.add(tipo.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                achadas.addAll(views(((ViewGroup) view).getChildAt(i), tipo));
            }
        }
        return achadas;
    }
}
