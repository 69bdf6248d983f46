package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.fragments.ComprarPassagensFragment;
import br.com.lanbemex.cometa.model.dao.UsuarioDAO;
import br.com.lanbemex.cometa.model.entidades.UsuarioEntity;

/**
 * Leaving the app asks first, from the purchase screen's back and from the drawer's "Sair".
 * Its "Sim" clears the stored users' login type and calls System.exit(1), which would end this
 * JVM too (Robolectric does not catch it); so the next start, logged out, is tested from the state
 * "Sim" leaves.
 */
public class EncerrarAplicacaoTest extends Jornada {

    @Test
    public void sairPedeConfirmacaoEOInicioSeguinteNaoEntraSemTipoDeLogin() throws Exception {
        MainActivity main = abreApp();
        main.onBackPressed();
        confirmacaoRecusada(main);
        menu(main, "Sair");
        confirmacaoRecusada(main);

        UsuarioEntity semTipo = new UsuarioEntity();
        semTipo.setLogin("maria.souza@exemplo.com.br");
        semTipo.setPassword("senha123");
        new UsuarioDAO().salvarUsuario(semTipo);
        MainActivity depois = abreApp();
        assertEquals("Olá Visitante!", menus(depois).get(0));
        assertTrue(menus(depois).contains("Login"));
        assertFalse(depois.getLogado());
        // Logged out, the header's label opens nothing and closes nothing: the drawer does not move.
        DrawerLayout gaveta = depois.findViewById(R.id.drawer_layout);
        gaveta.openDrawer(Gravity.START, false);
        List<Integer> movimentos = new ArrayList<>();
        gaveta.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int estado) {
                movimentos.add(estado);
            }
        });
        menu(depois, "Olá Visitante!");
        assertEquals(Collections.emptyList(), movimentos);
        assertNull(shadowOf(depois).getNextStartedActivity());
        assertTrue(depois.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ComprarPassagensFragment);
    }

    private static void confirmacaoRecusada(MainActivity main) {
        assertEquals("Tem a certeza de que pretende encerrar a aplicação?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        respondeDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }
}
