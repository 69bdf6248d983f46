/*
 * Drives password recovery from the login screen. The same RecuperarSenhaActivity flow runs first
 * with an unregistered e-mail, then with the client e-mail shared from LoginFragmentTest, and each
 * outcome is read from the latest toast.
 */
package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.fragments.LoginFragmentTest;

/** Recover the password from the login screen, for a known and an unknown e-mail. */
public class RecuperarSenhaActivityTest extends Jornada {

    @Test
    public void recuperaASenhaDeUmEmailConhecidoERecusaUmDesconhecido() throws Exception {
        MainActivity main = abreApp();
        menu(main, "Login");
        clica(main, R.id.login_btn_recuperar_senha);

        pede(proxima(main, RecuperarSenhaActivity.class), "ninguem@exemplo.com.br");
        assertEquals("E-mail não cadastrado.", ShadowToast.getTextOfLatestToast());

        pede(proxima(main, RecuperarSenhaActivity.class), LoginFragmentTest.EMAIL);
        assertEquals("Senha recuperada com sucesso, verifique seu email!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills the e-mail field of the given screen and presses send. The caller sees the result only
     * through the toast it checks next.
     */
    private static void pede(RecuperarSenhaActivity recuperar, String email) {
        ((EditText) recuperar.findViewById(R.id.recupera_senha_edt_email)).setText(email);
        clica(recuperar, R.id.recupera_senha_btn_enviar);
    }
}
