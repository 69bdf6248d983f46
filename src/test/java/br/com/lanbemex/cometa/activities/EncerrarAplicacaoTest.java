package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.model.dao.UsuarioDAO;
import br.com.lanbemex.cometa.model.entidades.UsuarioEntity;

/**
 * J18: leaving the app asks first, from the purchase screen's back and from the drawer's "Sair".
 * Its "Sim" clears the stored users' login type and calls System.exit(1), which would end this
 * JVM too (Robolectric does not catch it); so the next start is tested from the state "Sim" leaves.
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
        assertNull(menus(depois).get(0));
        assertTrue(menus(depois).contains("Login"));
        assertFalse(depois.getLogado());
    }

    private static void confirmacaoRecusada(MainActivity main) {
        assertEquals("Tem a certeza de que pretende encerrar a aplicação?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        respondeDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }
}
