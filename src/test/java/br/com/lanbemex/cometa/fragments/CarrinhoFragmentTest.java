/*
 * Exercises the cart through MainActivity against the backend. Seats for tomorrow are blocked,
 * then the cart's rows and total are checked. Seats are given back from the detail screen and from
 * the list, and paying goes through the login when nobody is logged in. The livre helper asks
 * /buscaOnibus whether a seat is available again, so each release is confirmed on the backend and
 * not only on screen.
 */
package br.com.lanbemex.cometa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.CartoesActivity;
import br.com.lanbemex.cometa.activities.DetalheCarrinhoCompraActivity;
import br.com.lanbemex.cometa.activities.MainActivity;
import br.com.lanbemex.cometa.json.ClienteApp;

/** The cart shows its trips and total, gives seats back, sends to shopping or to pay. */
public class CarrinhoFragmentTest extends Jornada {

    /**
     * Tomorrow's date as ISO text, computed once when the class loads. It serves both as the date
     * used for blocking and as the date queried by livre.
     */
    private static final String AMANHA = LocalDate.now().plusDays(1).toString();

    private static boolean livre(String servico, String destino, String poltrona) {
        // The seat's JSON fragment is matched literally, so numero and disponivel must appear next
        // to each other and in this order in the answer.
        return consulta("/buscaOnibus", "origem", "15", "destino", destino, "servico", servico, "data", AMANHA)
                .contains("\"numero\":\"" + poltrona + "\",\"disponivel\":true");
    }

    @Test
    public void carrinhoMostraDevolvePoltronasEVaiPagar() throws Exception {
        MainActivity main = abreApp();
        // Two seats on service 1101 and one on 1201 give two cart rows, one per trip, with a total
        // of 229,75.
        bloqueia(main, "15", "14", "1101", "AUR", LocalDate.parse(AMANHA), "07");
        bloqueia(main, "15", "14", "1101", "AUR", LocalDate.parse(AMANHA), "08");
        bloqueia(main, "15", "11", "1201", "AUR", LocalDate.parse(AMANHA), "03");
        main.carrinhoCompras();
        espera();
        ListView lista = main.findViewById(R.id.carrinho_lista);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("229,75", texto(main, R.id.carrinho_precoTotal));

        // A seat leaves by a long press in the trip's detail, and is free again at the stand-in.
        clica(lista.getChildAt(0));
        DetalheCarrinhoCompraActivity detalhe = proxima(main, DetalheCarrinhoCompraActivity.class);
        // In the detail, the seat views are found by an id equal to the seat number; here that is
        // seat 07.
        detalhe.findViewById(7).performLongClick();
        respondeDialogo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(livre("1101", "14", "07"));
        assertTrue(!livre("1101", "14", "08"));
        detalhe.finish();

        // Back on the cart, it shows what the stand-in holds; removing the trip frees 08.
        app.pause().resume();
        // Pausing and resuming makes the cart reload from the backend. The total drops by seat
        // 07's share, from 229,75 to 131,25.
        espera();
        assertEquals("131,25", texto(main, R.id.carrinho_precoTotal));
        // The toast count taken before the removal lets the test show that an accepted return
        // displays no message.
        int avisos = ShadowToast.shownToastCount();
        clica(lista.getChildAt(0).findViewById(R.id.item_carrinho_btn_remover));
        assertTrue(livre("1101", "14", "08"));
        assertEquals("a devolução aceita não tem aviso", avisos, ShadowToast.shownToastCount());
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("32,75", texto(main, R.id.carrinho_precoTotal));

        // Continuing to shop replaces the cart with the purchase fragment in content_frame.
        clica(main, R.id.carrinho_btn_continuar_comprando);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ComprarPassagensFragment);

        // "Pagar" with nobody logged in asks for the login, which then opens the cards.
        main.carrinhoCompras();
        espera();
        clica(main, R.id.carrinho_btn_pagar);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginFragment);
        ((EditText) main.findViewById(R.id.cadastro_perfil_edt_email)).setText("maria.souza@exemplo.com.br");
        ((EditText) main.findViewById(R.id.login_edt_senha)).setText("senha123");
        clica(main, R.id.login_btn_entrar);
        CartoesActivity cartoes = proxima(main, CartoesActivity.class);
        // After the login, the cards screen receives the logged client as a serializable extra,
        // and its documento identifies that client.
        assertEquals("52998224725", ((ClienteApp) cartoes.getIntent().getSerializableExtra("clienteApp")).getDocumento());

        // Once logged in, "Pagar" opens the cards at once.
        shadowOf(main).clearNextStartedActivities();
        // The earlier started activities were cleared, so the next started one can only come from
        // this second Pagar.
        main.carrinhoCompras();
        espera();
        clica(main, R.id.carrinho_btn_pagar);
        assertEquals(CartoesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The detail puts five seats to a row; a seat whose cancellation gets no answer stays on it. */
    @Test
    public void detalheQuebraAsLinhasEGuardaAPoltronaSemResposta() throws Exception {
        MainActivity main = abreApp();
        for (int poltrona = 7; poltrona <= 13; poltrona++) {
            bloqueia(main, "15", "14", "1101", "AUR", LocalDate.parse(AMANHA), String.format("%02d", poltrona));
        }
        main.carrinhoCompras();
        espera();
        clica(((ListView) main.findViewById(R.id.carrinho_lista)).getChildAt(0));
        DetalheCarrinhoCompraActivity detalhe = proxima(main, DetalheCarrinhoCompraActivity.class);
        // Margins are in pixels, so the expected dp values are multiplied by the screen density
        // and truncated to int.
        float dp = detalhe.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams setima = (FrameLayout.LayoutParams) detalhe.findViewById(13).getLayoutParams();
        // With five seats per row, the seventh seat (index 6) is in the second column of the
        // second row, expected at 80 dp left and 70 dp top.
        assertEquals((int) (80 * dp), setima.leftMargin);
        assertEquals((int) (70 * dp), setima.topMargin);

        // Stopping the backend leaves the cancellation unanswered, so the view with id 7 must
        // still be in the detail afterwards.
        backend.stop();
        detalhe.findViewById(7).performLongClick();
        respondeDialogo(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(detalhe.findViewById(7));
    }
}
