/*
 * Registers a new client, activates it by SMS, logs in with it and edits it, driving the screens
 * through Robolectric: each click is followed by proxima to take the activity just started, and
 * devolve hands a finished screen's result back to the one that opened it. The backend's state is
 * checked directly through backend.codigoSms. A separate test checks that the form's validation
 * blocks registration. The last test edits the seeded client's name from the drawer and checks
 * that a fresh start of the app still shows it.
 */
package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.fragments.LoginFragmentTest;
import br.com.lanbemex.cometa.utils.Constantes;

/** Register, activate by the SMS code, log in; edit the logged-in client from the drawer. */
public class CadastroPerfilActivityTest extends Jornada {

    @Test
    public void cadastraAtivaPeloSmsEEntraComOsNovosDados() throws Exception {
        MainActivity main = abreApp();
        menu(main, "Login");
        clica(main, R.id.login_btn_cadastrar);
        CadastroPerfilActivity cadastro = proxima(main, CadastroPerfilActivity.class);
        preenche(cadastro, "Carlos Lima", "carlos.lima@exemplo.com.br", "39053344705", "31999887766", "nova123");
        clica(cadastro, R.id.cadastro_perfil_btn_salvar);
        assertEquals(View.VISIBLE, cadastro.findViewById(R.id.cadastro_perfil_layout_sms).getVisibility());
        // The new registration is expected to get client id "2", so the pending SMS code is looked
        // up under that id; a null here would mean no code was issued.
        String codigo = backend.codigoSms("2");
        assertNotNull(codigo);

        // Picks a code that is sure to differ from the real one: "000000", unless the real code is
        // "000000", in which case "111111".
        escreve(cadastro, R.id.cadastro_perfil_edt_codigo_sms, "000000".equals(codigo) ? "111111" : "000000");
        clica(cadastro, R.id.cadastro_perfil_btn_ativar);
        assertEquals("Código inválido.", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave the pending code unchanged, and the screen must stay open for
        // another try.
        assertEquals(codigo, backend.codigoSms("2"));
        assertFalse(cadastro.isFinishing());

        escreve(cadastro, R.id.cadastro_perfil_edt_codigo_sms, codigo);
        clica(cadastro, R.id.cadastro_perfil_btn_ativar);
        // The right code consumes the pending code, so the backend no longer holds one for id "2".
        assertNull(backend.codigoSms("2"));
        devolve(cadastro, main);
        // After activation the client is logged in, and the drawer's first entry becomes the
        // client's name.
        assertEquals("Carlos Lima", menus(main).get(0));
        assertTrue(main.getLogado());

        // Logged in, the header opens the profile, which edits the client.
        menu(main, "Carlos Lima");
        CadastroPerfilActivity perfil = proxima(main, CadastroPerfilActivity.class);
        escreve(perfil, R.id.cadastro_perfil_edt_telefone, "31988776655");
        clica(perfil, R.id.cadastro_perfil_btn_salvar);
        // This result code is what tells the main screen that the client data changed.
        assertEquals(Constantes.atualizarClienteApp, shadowOf(perfil).getResultCode());

        // A fresh start followed by an explicit login with the new password checks that the
        // registration stored the credentials.
        MainActivity depois = abreApp();
        menu(depois, "Login");
        LoginFragmentTest.entra(depois, "carlos.lima@exemplo.com.br", "nova123");
        assertEquals("Carlos Lima", menus(depois).get(0));
        // A logged-in client has "Editar Cliente" at drawer position 5.
        assertEquals("Editar Cliente", menus(depois).get(5));
    }

    @Test
    public void campoVazioOuCpfInvalidoNaoCadastra() {
        // Built on its own, without the main screen, so only the form's validation is exercised.
        CadastroPerfilActivity cadastro = Robolectric.buildActivity(CadastroPerfilActivity.class).setup().get();
        // The phone is left empty, which must trigger the required-fields message before the CPF
        // is checked.
        preenche(cadastro, "Carlos Lima", "carlos.lima@exemplo.com.br", "39053344705", "", "nova123");
        clica(cadastro, R.id.cadastro_perfil_btn_salvar);
        assertEquals("Preencha todos os campos obrigatórios.", ShadowToast.getTextOfLatestToast());

        escreve(cadastro, R.id.cadastro_perfil_edt_telefone, "31999887766");
        // Differs from the valid CPF above only in its last digit and must be rejected.
        escreve(cadastro, R.id.cadastro_perfil_edt_cpf, "39053344706");
        clica(cadastro, R.id.cadastro_perfil_btn_salvar);
        assertEquals("CPF inválido, verifique o número informado.", ShadowToast.getTextOfLatestToast());
        // The SMS layout stays hidden and no code exists for id "2", so nothing reached the
        // backend.
        assertEquals(View.GONE, cadastro.findViewById(R.id.cadastro_perfil_layout_sms).getVisibility());
        assertNull(backend.codigoSms("2"));
    }

    @Test
    public void clienteLogadoEditaONomePeloMenu() throws Exception {
        MainActivity main = abreApp();
        menu(main, "Login");
        LoginFragmentTest.entra(main, LoginFragmentTest.EMAIL, "senha123");
        menu(main, "Editar Cliente");
        CadastroPerfilActivity perfil = proxima(main, CadastroPerfilActivity.class);
        // The profile opens prefilled with the logged-in client's name.
        assertEquals(LoginFragmentTest.NOME, texto(perfil, R.id.cadastro_perfil_edt_nome));
        escreve(perfil, R.id.cadastro_perfil_edt_nome, "Maria Souza Lima");
        clica(perfil, R.id.cadastro_perfil_btn_salvar);
        devolve(perfil, main);
        assertEquals("Maria Souza Lima", menus(main).get(0));

        // The stand-in keeps the new name: the next start's auto-login brings it.
        assertEquals("Maria Souza Lima", menus(abreApp()).get(0));
    }

    /**
     * Fills every field of the form in one call; a blank string leaves that field empty.
     */
    private static void preenche(CadastroPerfilActivity cadastro, String nome, String email, String cpf,
                                 String telefone, String senha) {
        escreve(cadastro, R.id.cadastro_perfil_edt_nome, nome);
        escreve(cadastro, R.id.cadastro_perfil_edt_email, email);
        escreve(cadastro, R.id.cadastro_perfil_edt_cpf, cpf);
        escreve(cadastro, R.id.cadastro_perfil_edt_telefone, telefone);
        escreve(cadastro, R.id.cadastro_perfil_edt_senha, senha);
    }

    private static void escreve(CadastroPerfilActivity cadastro, int id, String texto) {
        ((EditText) cadastro.findViewById(id)).setText(texto);
    }
}
