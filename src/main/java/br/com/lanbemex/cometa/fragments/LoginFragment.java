/*
 * Shows the login screen and signs the user in either with login and password (email or CPF,
 * chosen by the tipo_login string resource) or through Facebook, handing results to the hosting
 * activity. onCreateView wires the buttons; LoginTask or LoginFacebookTask runs the request and
 * calls back into login(), which stores the ClienteApp on the AsyncResponseDadosLogin listener,
 * saves a UsuarioEntity through UsuarioDAO and opens home through AsyncResponseHome. Facebook
 * results reach the SDK callback registered in loginFacebook via onActivityResult, and a Graph
 * "me" request fills the listener's session before LoginFacebookTask runs. Every path relies on
 * the two listeners cast from the activity in onAttach.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.CadastroPerfilActivity;
import br.com.lanbemex.cometa.activities.RecuperarSenhaActivity;
import br.com.lanbemex.cometa.dto.Erro;
import br.com.lanbemex.cometa.enums.TipoLoginEnum;
import br.com.lanbemex.cometa.interfaces.AsyncResponseDadosLogin;
import br.com.lanbemex.cometa.interfaces.AsyncResponseHome;
import br.com.lanbemex.cometa.interfaces.AsyncResponseLogin;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.model.dao.UsuarioDAO;
import br.com.lanbemex.cometa.model.entidades.UsuarioEntity;
import br.com.lanbemex.cometa.task.LoginFacebookTask;
import br.com.lanbemex.cometa.task.LoginTask;
import br.com.lanbemex.cometa.utils.Constantes;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements AsyncResponseLogin {

    /**
     * Shared session holder: the Facebook id, the rede-social flag, the logged-in flag and the
     * current ClienteApp all live here, so each step reads what an earlier step wrote.
     */
    private AsyncResponseDadosLogin listenerLogin;
    private AsyncResponseHome listenerHome;
    private EditText cadastro_perfil_edt_email;
    private EditText edt_senha;

    private CallbackManager callbackManager;
    private Button btn_afetividade;
    private Button btn_login_facebook;
    private EditText cadastro_perfil_edt_cpf;
    /**
     * True for email login, false for CPF login; it decides both which field is visible and which
     * field feeds the "login" key and the saved UsuarioEntity.
     */
    private boolean entrarEmail;
    /**
     * When true, a successful login also opens the cards screen after home.
     */
    private boolean possuiComprasCarrinho;
    /**
     * Limits the Facebook retry through montaHashLoginFacebookWeb in login() to one pass; nothing
     * in this class sets it back to false.
     */
    private boolean jaRecuperou = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // False when there are no arguments or the key is absent, so a plain login never opens the
        // cards screen.
        possuiComprasCarrinho = (getArguments() != null && getArguments().containsKey("possuiComprasCarrinho")
                && getArguments().getBoolean("possuiComprasCarrinho"));


        //Necessário para esconder o teclado do celular quando a tela for carregada
        hideKeyboardFrom(getActivity());
        //Necessário para poder realizar o login do facebook
        FacebookSdk.sdkInitialize(getActivity());
        // The callback manager must exist before loginFacebook() registers with it at the end of
        // field setup, and before onActivityResult forwards Facebook results to it.
        AppEventsLogger.activateApp(getActivity());
        callbackManager = CallbackManager.Factory.create();

        btn_afetividade = (Button) view.findViewById(R.id.login_btn_login_afetividade);
        Button btn_entrar = (Button) view.findViewById(R.id.login_btn_entrar);
        btn_login_facebook = (Button) view.findViewById(R.id.login_btn_login_facebook);

        cadastro_perfil_edt_email = (EditText) view.findViewById(R.id.cadastro_perfil_edt_email);
        cadastro_perfil_edt_cpf = (EditText) view.findViewById(R.id.cadastro_perfil_edt_cpf);
        TextInputLayout ctl_email = (TextInputLayout) view.findViewById(R.id.cadastro_perfil_layout_edt_email);
        TextInputLayout ctl_cpf = (TextInputLayout) view.findViewById(R.id.cadastro_perfil_layout_edt_cpf);
        edt_senha = (EditText) view.findViewById(R.id.login_edt_senha);
        Button btn_recuperar_senha = (Button) view.findViewById(R.id.login_btn_recuperar_senha);
        Button btn_cadastrar = (Button) view.findViewById(R.id.login_btn_cadastrar);
        TextView txt_versao = (TextView) view.findViewById(R.id.login_edt_versao);
        // Runs after the buttons are found, because it hides btn_afetividade and
        // btn_login_facebook directly.
        montaCamposTela();
        loginFacebook();

        txt_versao.setText(getString(R.string.versao_app) + "." + getString(R.string.build_app));
        btn_afetividade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerLogin.abrirLoginAfetividade();
            }
        });

        // Only the exact value "0" selects email; any other resource value selects CPF.
        entrarEmail = getResources().getString(R.string.tipo_login).equals("0");
        if (entrarEmail) {
            ctl_email.setVisibility(View.VISIBLE);
            ctl_cpf.setVisibility(View.GONE);
        } else {
            ctl_email.setVisibility(View.GONE);
            ctl_cpf.setVisibility(View.VISIBLE);
        }

        btn_entrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dots are stripped from the CPF field before comparing, so "666.999.333" typed
                // there also opens the key hash dialog instead of logging in.
                if (cadastro_perfil_edt_email.getText().toString().equals("666999333") || cadastro_perfil_edt_cpf.getText().toString().replace(".", "").equals("666999333")) {
                    abreAlertKeyHash();
                } else {

                    // Both the active login field and the password must be non-empty; a field
                    // holding only spaces still counts as filled and is sent as typed.
                    if (entrarEmail && !"".equals(cadastro_perfil_edt_email.getText().toString()) && !"".equals(edt_senha.getText().toString())) {
                        // "false" marks a non-social login; the response comes back through
                        // login().
                        new LoginTask(getActivity(), LoginFragment.this, montaHashLogin("false")).execute();
                    } else if (!entrarEmail && !"".equals(cadastro_perfil_edt_cpf.getText().toString()) && !"".equals(edt_senha.getText().toString())) {
                        new LoginTask(getActivity(), LoginFragment.this, montaHashLogin("false")).execute();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_botao_entrar), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btn_login_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SDK's login result arrives in onActivityResult and is handed to
                // callbackManager, which calls the callback registered in loginFacebook().
                LoginManager.getInstance().logInWithReadPermissions(LoginFragment.this, getPermissoesFacebook());
            }
        });

        btn_recuperar_senha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent abrirRecuperarSenha = new Intent(getActivity(), RecuperarSenhaActivity.class);
                startActivity(abrirRecuperarSenha);
            }
        });

        btn_cadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent abrirCadastro = new Intent(getActivity(), CadastroPerfilActivity.class);
                // The result of the registration screen is handled in onActivityResult under the
                // RESULT_OK or atualizarClienteApp branches.
                startActivityForResult(abrirCadastro, Constantes.abrirActivity);
            }
        });
        return view;
    }

    /**
     * Casts the context to Activity to reach its window token, so the caller must pass an
     * Activity, not another Context.
     */
    protected void hideKeyboardFrom(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the activity implements
        // AsyncResponseDadosLogin and AsyncResponseHome.
        listenerLogin = (AsyncResponseDadosLogin) activity;
        listenerHome = (AsyncResponseHome) activity;
    }

    private void montaCamposTela() {
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other value
        // hides the matching button.
        boolean modulo_fidelidade = Boolean.parseBoolean(getResources().getString(R.string.modulo_fidelidade));
        boolean login_facebook = Boolean.parseBoolean(getResources().getString(R.string.login_facebook));
        if (!modulo_fidelidade) {
            btn_afetividade.setVisibility(View.GONE);
        }
        if (!login_facebook) {
            btn_login_facebook.setVisibility(View.GONE);
        }
    }

    private void loginFacebook() {
        // Registered once per onCreateView on the shared LoginManager; onSuccess chains a Graph
        // request whose completion starts LoginFacebookTask.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        Log.v("LoginActivity", response.toString());
                                        try {
                                            // Must run before montaHashLoginFacebook, which reads
                                            // name, email and id back from the listener; a missing
                                            // "name", "email" or "id" throws JSONException, which
                                            // lands in the catch and no server login is started.
                                            preencheSessaoUsuarioFacebook(object);

                                            // The server login starts only when the Graph call
                                            // answered HTTP 200.
                                            if (response.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {
                                                new LoginFacebookTask(getActivity(), LoginFragment.this, montaHashLoginFacebook()).execute();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                        Bundle parameters = new Bundle();
                        // Requests the fields that preencheSessaoUsuarioFacebook reads; "id",
                        // "name" and "email" must be present.
                        parameters.putString("fields", "id,name,email, picture.type(large)");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getActivity(), getResources().getString(R.string.login_fragment_cancel_login_facebook), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.login_fragment_error_login_facebook), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Sends the Facebook email as both "nome" pair and "login", with the Facebook id as "senha";
     * relies on preencheSessaoUsuarioFacebook having filled the session first.
     */
    private Map<String, String> montaHashLoginFacebook() {

        Map<String, String> map = new HashMap<>();
        map.put("nome", listenerLogin.getClienteApp().getNome());
        map.put("email", listenerLogin.getClienteApp().getEmail());
        map.put("login", listenerLogin.getClienteApp().getEmail());
        map.put("senha", listenerLogin.getIdFacebook());
        map.put("isRedeSocial", "true");
        return map;
    }

    private void preencheSessaoUsuarioFacebook(JSONObject object) throws JSONException {
        listenerLogin.getClienteApp().setNome(object.getString("name"));
        listenerLogin.getClienteApp().setEmail(object.getString("email"));
        listenerLogin.setIdFacebook(object.getString("id"));
        listenerLogin.setRedeSocial("true");
    }

    /**
     * The login key comes from the email or CPF field according to entrarEmail, e.g. CPF mode with
     * "123.456" in the field sends login "123.456" unchanged.
     */
    private Map<String, String> montaHashLogin(String isRedeSocial) {

        Map<String, String> map = new HashMap<>();
        if (entrarEmail) {
            map.put("login", cadastro_perfil_edt_email.getText().toString());
        } else {
            map.put("login", cadastro_perfil_edt_cpf.getText().toString());
        }
        map.put("senha", edt_senha.getText().toString());
        map.put("isRedeSocial", isRedeSocial);
        return map;
    }

    /**
     * Used for the Facebook retry in login(): in email mode the login is the Facebook email, in
     * CPF mode it is the Facebook id itself; the password is always the Facebook id.
     */
    private Map<String, String> montaHashLoginFacebookWeb() {

        Map<String, String> map = new HashMap<>();
        if (entrarEmail) {
            map.put("login", listenerLogin.getClienteApp().getEmail());
        } else {
            map.put("login", listenerLogin.getIdFacebook());
        }
        map.put("senha", listenerLogin.getIdFacebook());
        map.put("isRedeSocial", "true");
        return map;
    }

    @NonNull
    private List<String> getPermissoesFacebook() {
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");
        return permissionNeeds;
    }

    /**
     * A RESULT_OK carrying "proximaTela" restores the session from a serialized ClienteApp,
     * atualizarClienteApp restores it from a JSON string, a RESULT_OK without "proximaTela" is
     * treated as a Facebook SDK result, and every other result shows the registration error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data.getStringExtra("proximaTela") != null) {

            ClienteApp mClienteApp = (ClienteApp) data.getSerializableExtra("clienteApp");
            listenerLogin.setClienteApp(mClienteApp);
            listenerLogin.setLogado(true);

            listenerHome.abrirHome();
            // Any "proximaTela" other than "login" also opens the cards screen after home.
            if (!data.getStringExtra("proximaTela").equals("login")) {
                listenerLogin.abrirCartoes();
            }
        } else if (resultCode == Constantes.atualizarClienteApp) {
            Gson gson = new Gson();
            listenerLogin.setClienteApp(gson.fromJson(data.getStringExtra("clienteApp"), ClienteApp.class));
            listenerHome.abrirHome();
        } else if (resultCode == Activity.RESULT_OK && data.getStringExtra("proximaTela") == null) {
            // Only this branch feeds the SDK, so a Facebook login result must come back as
            // RESULT_OK without a "proximaTela" extra to reach the registered callback.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            Toast.makeText(getActivity(), R.string.ocorreu_erro_realizar_cadastro, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback from LoginTask and LoginFacebookTask. The response is accepted only when erro
     * exists, has no alert and no error, and the session is valid; then a non-empty documento
     * completes the login, a Facebook login without documento retries or opens registration, and
     * anything else clears the Facebook state and opens the profile form.
     */
    @Override
    public void login(ClienteApp clienteApp, TipoLoginEnum tipoLoginEnum) {

        if (clienteApp != null) {
            Erro erro = clienteApp.getErro();
            if (erro != null && !erro.getOcorreuAlerta() && !erro.getOcorreuErro() && erro.getSessionValid()) {
                listenerLogin.setLogado(true);

                // The rede-social flag is derived from whether a Facebook id is in the session,
                // not from the tipoLoginEnum passed in.
                if (listenerLogin.getIdFacebook() == null) {
                    listenerLogin.setRedeSocial("false");
                } else {
                    listenerLogin.setRedeSocial("true");
                }

                if (clienteApp.getDocumento() != null && !"".equals(clienteApp.getDocumento())) {

                    // For a Facebook login where the server returned no password, the Facebook id
                    // becomes the stored password; otherwise the typed password is used.
                    if ("true".equals(listenerLogin.getRedeSocial()) && clienteApp.getSenha() == null) {
                        clienteApp.setSenha(listenerLogin.getIdFacebook());
                    } else {
                        clienteApp.setSenha(edt_senha.getText().toString());
                    }
                    listenerLogin.setClienteApp(clienteApp);

                    //criar usuario.
                    UsuarioEntity usuarioEntity = new UsuarioEntity();
                    // The local user's login is the text currently in the email or CPF field;
                    // after a Facebook retry the email field holds the Facebook email set further
                    // below.
                    if (entrarEmail) {
                        usuarioEntity.setLogin(cadastro_perfil_edt_email.getText().toString());
                    } else {
                        usuarioEntity.setLogin(cadastro_perfil_edt_cpf.getText().toString());
                    }

                    // After a Facebook retry the password field holds the Facebook id, so that is
                    // what gets saved here.
                    usuarioEntity.setPassword(edt_senha.getText().toString());
                    usuarioEntity.setTipo_login(tipoLoginEnum.toString());

                    if (clienteApp.getNome() != null) {
                        usuarioEntity.setNome(clienteApp.getNome());
                    }
                    if (clienteApp.getDocumento() != null) {
                        usuarioEntity.setDocumento(clienteApp.getDocumento());
                    }
                    if (clienteApp.getEmail() != null) {
                        usuarioEntity.setEmail(clienteApp.getEmail());
                    }
                    if (clienteApp.getTelefone() != null) {
                        usuarioEntity.setTelefone(clienteApp.getTelefone());
                    }
                    if (clienteApp.getTelefoneFixo() != null) {
                        usuarioEntity.setTelefoneFixo(clienteApp.getTelefoneFixo());
                    }

                    if (clienteApp.getNascimento() != null) {
                        usuarioEntity.setNascimento(clienteApp.getNascimento());
                    }

                    if (clienteApp.getNomeMae() != null) {
                        usuarioEntity.setNomeMae(clienteApp.getNomeMae());
                    }

                    // Each optional part is copied only when present, so missing fidelidade or
                    // endereco leaves those UsuarioEntity fields unset.
                    if (clienteApp.getFidelidade() != null) {
                        usuarioEntity.setNumFidelidade(clienteApp.getFidelidade().getNumFidelidade());
                    }
                    if (clienteApp.getEndereco() != null) {
                        usuarioEntity.setBairro(clienteApp.getEndereco().getBairro());
                        usuarioEntity.setCep(clienteApp.getEndereco().getCep());
                        usuarioEntity.setCidade(clienteApp.getEndereco().getCidade());
                        usuarioEntity.setComplemento(clienteApp.getEndereco().getComplemento());
                        usuarioEntity.setEstado(clienteApp.getEndereco().getEstado());
                        usuarioEntity.setPais(clienteApp.getEndereco().getPais());
                        usuarioEntity.setRua(clienteApp.getEndereco().getRua());
                    }

                    UsuarioDAO usuarioDAO = new UsuarioDAO();
                    usuarioDAO.salvarUsuario(usuarioEntity);

                    listenerLogin.setClienteApp(clienteApp);
                    listenerHome.abrirHome();
                    if (possuiComprasCarrinho) {
                        listenerLogin.abrirCartoes();
                    }

                } else if (listenerLogin.getIdFacebook() != null && !erro.getOcorreuAlerta() && !erro.getOcorreuErro()) {

                    listenerLogin.setClienteApp(clienteApp);

                    if (!jaRecuperou) {
                        jaRecuperou = true;
                        // Filling the fields makes the retried response's pass through the
                        // documento branch read the Facebook email and id as login and password.
                        cadastro_perfil_edt_email.setText(clienteApp.getEmail());
                        edt_senha.setText(listenerLogin.getIdFacebook());
                        new LoginTask(getActivity(), this, montaHashLoginFacebookWeb()).execute();

                    } else {
                        // A blank or whitespace-only documento still needs the profile form, which
                        // receives the ClienteApp as JSON plus the Facebook id; its result comes
                        // back through onActivityResult.
                        if (clienteApp.getDocumento() == null || clienteApp.getDocumento().trim().length() == 0) {
                            Gson gson = new Gson();
                            Intent abrirCadastro = new Intent(getActivity(), CadastroPerfilActivity.class);
                            abrirCadastro.putExtra("dados_login", gson.toJson(clienteApp));
                            abrirCadastro.putExtra("id_facebook", listenerLogin.getIdFacebook());
                            abrirCadastro.putExtra("rede_social", true);
                            abrirCadastro.putExtra("logado", true);
                            startActivityForResult(abrirCadastro, Constantes.abrirActivity);
                        } else {

                            listenerHome.abrirHome();
                            if (possuiComprasCarrinho) {
                                listenerLogin.abrirCartoes();
                            }

                        }
                    }
                } else {
                    // Non-Facebook logins without a documento end here: the session is reset to
                    // logged-out and the profile registration screen opens.
                    listenerLogin.setIdFacebook(null);
                    listenerLogin.setRedeSocial("false");
                    listenerLogin.setLogado(false);
                    listenerLogin.abrirCadastroPerfil();
                }

            } else {
                // A rejected Facebook login with no alert or error flag is retried with the web
                // hash; this retry does not touch jaRecuperou.
                if (listenerLogin.getIdFacebook() != null && !erro.getOcorreuAlerta() && !erro.getOcorreuErro()) {
                    new LoginTask(getActivity(), this, montaHashLoginFacebookWeb()).execute();
                } else {
                    // Clears Facebook state before showing the server message, so the next attempt
                    // starts as a plain login.
                    listenerLogin.setIdFacebook(null);
                    listenerLogin.setRedeSocial(null);
                    retornoErro(erro);
                }
            }
        } else {
            Toast.makeText(getActivity(), "Ocorreu um erro ao retornar recuperar os dados do cliente", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An alert takes precedence over an error; with neither flag set, or a null erro, nothing is
     * shown.
     */
    private void retornoErro(Erro erro) {
        if (erro != null) {
            if (erro.getOcorreuAlerta()) {
                Toast.makeText(getActivity(), erro.getDescricaoAlerta(), Toast.LENGTH_SHORT).show();
            } else if (erro.getOcorreuErro()) {
                Toast.makeText(getActivity(), erro.getDescricaoErro(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the Base64 of the SHA-1 digest ("SHA" in MessageDigest) of the first signing
     * certificate of the fixed package, the key hash format the Facebook SDK asks for.
     * Base64.DEFAULT adds a trailing newline; an empty array or any exception yields "".
     */
    public String discoveryKeyHash() {

        try {

            String packageName = "br.com.lanbemex.cometa";
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0) {
                Signature sign = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sign.toByteArray());
                return Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            Log.e("KeyHash: ", e.getMessage());
        }
        return "";
    }

    /**
     * Shows the key hash both as the message and inside an editable field so it can be selected
     * and copied; the hash is computed separately for each, and both buttons only dismiss the
     * dialog.
     */
    private void abreAlertKeyHash() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("HashCode");
        alert.setMessage(discoveryKeyHash());

        final EditText input = new EditText(getActivity());
        input.setText(discoveryKeyHash());
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });
        alert.show();
    }
}
