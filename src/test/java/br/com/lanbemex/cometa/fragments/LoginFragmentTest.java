/*
 * Covers login in LoginFragment by e-mail and password and by Facebook, plus the automatic login
 * when the app restarts with a stored user. Password login fills the form and presses enter.
 * Facebook login runs the SDK's FacebookActivity under Robolectric and feeds its WebView a success
 * redirect. It then hands that result back to MainActivity and completes the Graph /me request
 * that SombraGraphRequest held back instead of sending. The resulting state is read from the user
 * stored through UsuarioDAO, the drawer entries and the fragment in content_frame.
 */
package br.com.lanbemex.cometa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.CadastroPerfilActivity;
import br.com.lanbemex.cometa.activities.CartoesActivity;
import br.com.lanbemex.cometa.activities.MainActivity;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.Usuario;
import br.com.lanbemex.cometa.model.dao.UsuarioDAO;

/** Login with e-mail and password, and the auto-login at the next start; Facebook login. */
public class LoginFragmentTest extends Jornada {

    /**
     * This e-mail belongs to a client the backend knows, with password senha123; other tests reuse
     * it.
     */
    public static final String EMAIL = "maria.souza@exemplo.com.br";
    public static final String NOME = "Maria Aparecida Souza";
    /**
     * The drawer entries expected while this client is logged in, with the header first; the
     * comparison follows this order.
     */
    public static final List<String> MENU_LOGADO = Arrays.asList(NOME, "Início", "Comprar Passagens",
            "Minhas Viagens", "Carrinho", "Editar Cliente", "Sair");

    @Test
    public void entraComEmailESenhaEDepoisEntraSozinhoAoReabrir() throws Exception {
        MainActivity main = abreApp();
        menu(main, "Login");
        assertEquals("Login", main.getActionBar().getTitle());
        assertEquals(main.getString(R.string.versao_app) + "." + main.getString(R.string.build_app),
                texto(main, R.id.login_edt_versao));

        // A wrong password shows a toast, keeps the Login entry in the drawer and stores no user.
        entra(main, EMAIL, "senha999");
        assertEquals("Senha inválida.", ShadowToast.getTextOfLatestToast());
        assertTrue(menus(main).contains("Login"));
        assertTrue(new UsuarioDAO().listaTodosUsuarios().isEmpty());

        entra(main, EMAIL, "senha123");
        assertEquals(MENU_LOGADO, menus(main));
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ComprarPassagensFragment);
        // The first stored user holds this e-mail and the LOGIN_PASSWORD type, and the entity's
        // JSON below shows each client field kept separately.
        Usuario guardado = new UsuarioDAO().listaTodosUsuarios().get(0);
        assertEquals(EMAIL, guardado.getLogin());
        assertEquals("LOGIN_PASSWORD", guardado.getTipo_login());
        // The stored user keeps each of the client's data in its own field.
        assertEquals("{\"login\":\"" + EMAIL + "\",\"password\":\"senha123\",\"tipo_login\":\"LOGIN_PASSWORD\","
                + "\"nome\":\"" + NOME + "\",\"email\":\"" + EMAIL + "\",\"documento\":\"52998224725\","
                + "\"telefone\":\"11987654321\",\"telefoneFixo\":\"1132345678\",\"nascimento\":\"1985-04-12\","
                + "\"nomeMae\":\"Ana Souza\",\"numFidelidade\":\"00012345\",\"bairro\":\"Vila Mariana\",\"cep\":\"04101000\","
                + "\"cidade\":\"São Paulo\",\"complemento\":\"Apto 32\",\"estado\":\"SP\",\"pais\":\"Brasil\","
                + "\"rua\":\"Rua das Acácias, 120\"}", new Gson().toJson(new UsuarioDAO().listaTodosUsuariosEntity().get(0)));

        // The process restarts: the stored user logs in by itself.
        MainActivity depois = abreApp();
        // The new MainActivity from abreApp logs the stored user in without the form, so the
        // drawer is the logged one and the client id is 1.
        assertEquals(MENU_LOGADO, menus(depois));
        assertTrue(depois.getLogado());
        assertEquals("1", depois.getClienteApp().getIdCliente());
    }

    @Test
    public void comPassagensNoCarrinhoOLoginSegueParaOsCartoes() throws Exception {
        MainActivity main = abreApp();
        // A seat in the cart makes Pagar open the login first, and the login then continues to the
        // cards screen.
        bloqueia(main, "15", "14", "1101", "AUR", LocalDate.now().plusDays(1), "05");
        menu(main, "Carrinho");
        clica(main, R.id.carrinho_btn_pagar);

        entra(main, EMAIL, "senha123");
        CartoesActivity cartoes = proxima(main, CartoesActivity.class);
        assertEquals(NOME, ((ClienteApp) cartoes.getIntent().getSerializableExtra("clienteApp")).getNome());
        // Behind the cards, the drawer shows the client and the login form is gone.
        assertEquals(MENU_LOGADO, menus(main));
        // The purchase fragment must be left in content_frame, so returning from the cards does
        // not show the login form again.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ComprarPassagensFragment);
    }

    @Test
    @Config(shadows = SombraGraphRequest.class)
    public void facebookCadastraOClienteNovoEPedeOPerfil() throws Exception {
        MainActivity main = abreApp();
        menu(main, "Login");
        // This Facebook id is unknown, so the app asks for the rest of the profile in
        // CadastroPerfilActivity, prefilled with the name and e-mail from Graph.
        entraComFacebook(main, "10001", "João Pereira", "joao.pereira@exemplo.com.br");

        CadastroPerfilActivity perfil = proxima(main, CadastroPerfilActivity.class);
        assertEquals("João Pereira", texto(perfil, R.id.cadastro_perfil_edt_nome));
        assertEquals("joao.pereira@exemplo.com.br", texto(perfil, R.id.cadastro_perfil_edt_email));
        ((EditText) perfil.findViewById(R.id.cadastro_perfil_edt_cpf)).setText("39053344705");
        ((EditText) perfil.findViewById(R.id.cadastro_perfil_edt_telefone)).setText("21998765432");
        clica(perfil, R.id.cadastro_perfil_btn_salvar);
        // Once the profile is saved and its result returned to MainActivity, the drawer header
        // shows the new client.
        devolve(perfil, main);
        assertEquals("João Pereira", menus(main).get(0));
        // The backend now accepts the CPF as login with the Facebook id as password, which shows
        // the client was registered with those values.
        assertTrue(consulta("/login", "login", "39053344705", "senha", "10001").contains("João Pereira"));
    }

    @Test
    @Config(shadows = SombraGraphRequest.class)
    public void facebookDeClienteConhecidoEntraEDepoisEntraSozinho() throws Exception {
        MainActivity main = abreApp();
        menu(main, "Login");
        entraComFacebook(main, "10002", NOME, EMAIL);
        assertEquals(MENU_LOGADO, menus(main));
        // The stored login type is FACEBOOK, and on the next start that stored user logs in again
        // without the form.
        assertEquals("FACEBOOK", new UsuarioDAO().listaTodosUsuarios().get(0).getTipo_login());

        MainActivity depois = abreApp();
        assertEquals(MENU_LOGADO, menus(depois));
    }

    @Test
    @Config(shadows = SombraGraphRequest.class)
    public void facebookComLoginPorCpfTambemPedeOPerfilDoClienteNovo() throws Exception {
        MainActivity main = abreApp();
        menu(main, "Login");
        // As with the white-label setting tipo_login other than "0": the form logs in by CPF.
        ReflectionHelpers.setField(main.getFragmentManager().findFragmentById(R.id.content_frame), "entrarEmail", false);
        entraComFacebook(main, "10003", "Rita Alves", "rita.alves@exemplo.com.br");
        assertEquals("Rita Alves", texto(proxima(main, CadastroPerfilActivity.class), R.id.cadastro_perfil_edt_nome));
    }

    /** Logs in on the login screen with e-mail and password. */
    public static void entra(MainActivity main, String email, String senha) {
        // Precondition: the login fragment must be the one shown, because the fields are found
        // through the activity.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginFragment);
        ((EditText) main.findViewById(R.id.cadastro_perfil_edt_email)).setText(email);
        ((EditText) main.findViewById(R.id.login_edt_senha)).setText(senha);
        clica(main, R.id.login_btn_entrar);
    }

    /**
     * What Facebook's servers answer, handed in where the SDK receives it: the SDK's FacebookActivity
     * shows Facebook's login page in a WebView, which ends by redirecting to fbconnect://success with
     * the token and a signed request naming the user; the Graph /me answer goes to the callback of
     * the request the app sent.
     */
    static void entraComFacebook(MainActivity main, String id, String nome, String email) throws Exception {
        AccessToken.setCurrentAccessToken(null); // the SDK's session of an earlier test: this is a fresh install
        clica(main, R.id.login_btn_login_facebook);
        // The click starts the SDK's login for a result. That intent is replayed into a
        // FacebookActivity built here, with main set as its caller, so that the result can be
        // delivered back.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // Android grants the manifest's INTERNET at install; it starts the SDK's screen for a result.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        ActivityController<FacebookActivity> tela = Robolectric.buildActivity(FacebookActivity.class, login.intent);
        shadowOf(tela.get()).setCallingActivity(main.getComponentName());
        FacebookActivity facebook = tela.setup().get();
        espera();
        // The login page is shown in a dialog, and the first WebView inside the dialog's decor
        // view is taken.
        WebView pagina = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
        // The loaded URL must carry the application id configured in FacebookSdk.
        assertTrue(shadowOf(pagina).getLastLoadedUrl().contains("client_id=" + FacebookSdk.getApplicationId()));
        // The signed request's payload is unwrapped, unpadded Base64 of a JSON that holds only
        // user_id, placed after "assinatura.".
        String usuario = Base64.encodeToString(new JSONObject().put("user_id", id).toString().getBytes("UTF-8"),
                Base64.NO_WRAP | Base64.NO_PADDING);
        // Passing the redirect to the WebView client's shouldOverrideUrlLoading is how the SDK
        // learns the login succeeded. The token is "token-" plus the id, and the scopes include
        // email.
        shadowOf(pagina).getWebViewClient().shouldOverrideUrlLoading(pagina, "fbconnect://success#access_token=token-" + id
                + "&expires_in=5184000&granted_scopes=public_profile,email&signed_request=assinatura." + usuario);
        espera();
        // The SDK finishes its screen once it has the token. Its result code and intent are then
        // passed to main by hand, in place of the platform delivering them.
        assertTrue(facebook.isFinishing());
        shadowOf(main).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        espera();

        // The app's Graph request was caught by the shadow instead of being sent, and it must be
        // for "me".
        GraphRequest me = SombraGraphRequest.enviado;
        assertEquals("me", me.getGraphPath());
        JSONObject perfil = new JSONObject().put("id", id).put("name", nome).put("email", email);
        // GraphResponse's constructor is not public, so it is reached by reflection with the
        // request, a connection, the raw body and the parsed JSON.
        Constructor<GraphResponse> resposta = GraphResponse.class.getDeclaredConstructor(
                GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        resposta.setAccessible(true);
        // This connection reports HTTP 200 and does nothing on connect or disconnect, which is
        // enough to build the response without a network.
        HttpURLConnection conexao = new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
            {
                responseCode = HTTP_OK;
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        // The request's own callback receives the profile as if Graph had answered, and the app
        // continues its login from there.
        me.getCallback().onCompleted(resposta.newInstance(me, conexao, perfil.toString(), perfil));
        espera();
    }

    /** Keeps the Graph requests the SDK would send to Facebook, which can't be reached here. */
    @Implements(GraphRequest.class)
    public static class SombraGraphRequest {
        /**
         * The field is static so the test can read the request after the SDK has sent it. Each
         * executeAsync overwrites it, so only the latest request is kept.
         */
        static GraphRequest enviado;
        @RealObject
        private GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // The request is kept and no task is returned, so nothing runs until the test calls
            // the request's callback itself.
            enviado = real;
            return null;
        }
    }
}
