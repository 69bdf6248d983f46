/*
 * Hosts the app's main screen: a navigation drawer whose menu depends on login state, and a
 * content frame where screens are swapped in as fragments. At start it begins an automatic login
 * for the first stored user, installs a default cookie store, builds the drawer and shows a
 * splash. Drawer taps, the abrir* methods from the AsyncResponse interfaces and results from child
 * activities all end in selectItem. That method either starts an activity or replaces the frame's
 * fragment, choosing the arguments by class name. The client, the login flag, the social data and
 * the cart seats live here as shared state that all these paths read and write.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Toolbar;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.adapter.MenuAdapter;
import br.com.lanbemex.cometa.dto.ComprarPassagensDTO;
import br.com.lanbemex.cometa.dto.MenuDTO;
import br.com.lanbemex.cometa.enums.MenuEnum;
import br.com.lanbemex.cometa.enums.TipoLoginEnum;
import br.com.lanbemex.cometa.fragments.ComprarPassagensFragment;
import br.com.lanbemex.cometa.fragments.MenuFragment;
import br.com.lanbemex.cometa.fragments.SplashScreenFragment;
import br.com.lanbemex.cometa.interfaces.AsyncResponseComprarPassagens;
import br.com.lanbemex.cometa.interfaces.AsyncResponseComprovantePagamento;
import br.com.lanbemex.cometa.interfaces.AsyncResponseDadosLogin;
import br.com.lanbemex.cometa.interfaces.AsyncResponseHome;
import br.com.lanbemex.cometa.interfaces.AsyncResponseLogin;
import br.com.lanbemex.cometa.interfaces.AsyncResponseServico;
import br.com.lanbemex.cometa.interfaces.AsyncResponseSplashScreen;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.json.Usuario;
import br.com.lanbemex.cometa.model.dao.UsuarioDAO;
import br.com.lanbemex.cometa.model.entidades.UsuarioEntity;
import br.com.lanbemex.cometa.task.LoginFacebookTask;
import br.com.lanbemex.cometa.task.LoginTask;
import br.com.lanbemex.cometa.utils.Constantes;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements AsyncResponseComprarPassagens,
        AsyncResponseServico,
        AsyncResponseDadosLogin,
        AsyncResponseComprovantePagamento,
        AsyncResponseLogin,
        AsyncResponseHome,
        AsyncResponseSplashScreen,
        MenuAdapter.OnItemClickListener {

    /**
     * Set until an auto-login callback brings a named client; login() uses it to pick its branch
     * and clears it only once.
     */
    private boolean primeiraVez = true;
    private ClienteApp clienteApp;
    private String idFacebook;
    private String redeSocial;
    private boolean logado;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private MenuDTO selectedMenu;
    private Gson gson;
    /**
     * Seats gathered from cart results. They are serialised into the cart fragment's arguments and
     * into the card screen's extras.
     */
    private List<ListaPoltronas> listaPoltronasList;
    /**
     * Reported through informaPossuiComprasCarrinho, then passed on to the login fragment and to
     * the profile screen opened from the drawer header.
     */
    private boolean possuiComprasCarrinho;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is registered before the rest of onCreate runs.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_navigation_drawer);

        // Realm must be initialised before any Realm instance is used; here that happens before
        // the stored-user query.
        Realm.init(this);

        List<Usuario> usuarios = new UsuarioDAO().listaTodosUsuarios();
        // Only the first stored user is considered: the loop breaks after it whatever its login
        // type. A tipo_login that matches neither type, such as the null left by
        // encerrarAplicacao, starts no login.
        for (Usuario usuario : usuarios) {
            if (usuarios.size() > 0) {
                if (TipoLoginEnum.LOGIN_PASSWORD.toString().equals(usuario.getTipo_login())) {
                    // Password users log in with login and senha; Facebook users go through the
                    // registration map built by montaHashCadastro.
                    LoginTask loginTask = new LoginTask(this, this, montaHashLogin(usuario));
                    loginTask.execute();
                } else if (TipoLoginEnum.FACEBOOK.toString().equals(usuario.getTipo_login())) {
                    LoginFacebookTask loginFacebookTask = new LoginFacebookTask(this, this, montaHashCadastro(usuario));
                    loginFacebookTask.execute();
                }
                break;
            }
        }

        gson = new Gson();
        listaPoltronasList = new ArrayList<>();
        final CookieManager cookieManager = new CookieManager();
        // Installs a process-wide cookie store, which java.net HTTP connections use for later
        // requests.
        CookieHandler.setDefault(cookieManager);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // The drawer starts with the logged-out menu. abrirHome, abrirMinhasViagens and login()
        // swap the adapter once a client name is known.
        drawerList.setAdapter(new MenuAdapter(this, this, false, ""));

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
        }

        // The title changes while the drawer is open and goes back when it closes;
        // invalidateOptionsMenu has the options menu rebuilt for each state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                setTitle(R.string.title_choose);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                if (selectedMenu != null) {
                    setTitle(selectedMenu.getName());
                } else {
                    setTitle(getString(R.string.app_name));
                }
                invalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // On a fresh start selectItem(null) matches no branch, so nothing opens there. After a
        // restore, the saved menu entry is selected again.
        if (savedInstanceState == null) {
            selectItem(null);
        } else {
            selectedMenu = (MenuDTO) savedInstanceState.getSerializable("menu");
            selectItem(selectedMenu);
        }

        // The splash is always shown last, replacing whatever selectItem just opened; when it
        // closes, fecharSplashScreen opens the purchase screen.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new SplashScreenFragment()).commit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);

        // The title goes through the activity, so that setActionBar leaves the toolbar's title
        // free for the setTitle of each screen the drawer opens.
        setTitle(R.string.comprar_passagens_titulo);
        toolbar.setTitleTextColor(getResources().getColor(R.color.cor_label_title));

        toolbar.setVisibility(View.VISIBLE);
        // The toolbar becomes the action bar only after its colour and visibility are set.
        setActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(drawerList);
            }
        });

        // The drawer starts closed.
        drawerLayout.closeDrawer(drawerList);
    }

    private Map<String, String> montaHashLogin(Usuario usuario) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("login", usuario.getLogin());
        data.put("senha", usuario.getPassword());
        // Password login always sends isRedeSocial as "0".
        data.put("isRedeSocial", "0");

        return data;
    }


    private Map<String, String> montaHashCadastro(Usuario usuario) {
        // A LinkedHashMap keeps the keys in insertion order: nome, email, senha, isRedeSocial.
        // isRedeSocial is "1" when the stored user comes from a social network.
        Map<String, String> data = new LinkedHashMap<String, String>();

        data.put("nome", usuario.getNome());
        data.put("email", usuario.getEmail());
        data.put("senha", usuario.getPassword());
        data.put("isRedeSocial", usuario.getRedeSocial() ? "1" : "0");

        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 667 carries the chosen seats as JSON and opens the cart. Result 668 opens the
        // trips list. Result 670 replaces the client with the returned JSON and shows its name.
        if (resultCode == Constantes.abrirCarrinho) {
            String poltronas = data.getStringExtra("poltronas_selecionadas");
            // Seats are added to those from earlier results, and nothing in this class clears the
            // list, so the cart shows every seat gathered since start.
            listaPoltronasList.addAll(gson.fromJson(poltronas, List.class));
            carrinhoCompras();
        } else if (resultCode == Constantes.abrirHistorico) {
            abrirMinhasViagens();
        } else if (resultCode == Constantes.atualizarClienteApp) {
            String clienteApp = data.getStringExtra("clienteApp");
            this.clienteApp = gson.fromJson(clienteApp, ClienteApp.class);
            abrirHome();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("minhasViagens")) {
                // getClienteApp never returns null, so an anonymous user has a client with no name
                // and nothing opens. The extra stays in the intent, so each resume while logged in
                // reopens Minhas Viagens.
                if (getClienteApp() != null && getClienteApp().getNome() != null) {
                    abrirMinhasViagens();
                }
            }
        }
        super.onResume();
    }

    public void onBackPressed() {
        // Back from any screen other than the purchase screen returns to it. On the purchase
        // screen, back asks whether to quit.
        Fragment f = getFragmentManager().findFragmentById(R.id.content_frame);
        if (!(f instanceof ComprarPassagensFragment)) {
            abrirComprarPassagens();
        } else {
            encerrarAplicacao();
        }
    }

    public void abrirServico(ComprarPassagensDTO comprarPassagensDTO) {
        Intent intent = new Intent(this, ServicoActivity.class);
        intent.putExtra("comprarPassagens", comprarPassagensDTO);
        // The next screen learns the login state from this flag, and the request code routes its
        // result back to onActivityResult.
        intent.putExtra("logado", getLogado());
        startActivityForResult(intent, Constantes.abrirActivity);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after the state is restored, so the drawer indicator matches whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to reselect the same menu entry.
        outState.putSerializable("menu", selectedMenu);
    }


    private void encerrarAplicacao() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Encerramento da Aplicação")
                .setMessage("Tem a certeza de que pretende encerrar a aplicação?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // tipo_login is cleared on every stored user, so the next start matches
                        // neither login type and no auto-login runs. The users themselves are
                        // kept.
                        UsuarioDAO usuarioDAO = new UsuarioDAO();
                        List<UsuarioEntity> todosUsuarios = usuarioDAO.listaTodosUsuariosEntity();
                        for (UsuarioEntity usuario : todosUsuarios) {
                            usuario.setTipo_login(null);
                            usuarioDAO.salvarUsuario(usuario);
                        }
                        // Ends the whole process, not only this activity.
                        System.exit(1);
                    }
                })
                .setNegativeButton("Não", null)
                .show();
    }

    private void selectItem(final MenuDTO dto) {
        // "Editar Cliente" is matched as a substring of the item name. "Sair" must match exactly;
        // the header row carries the client's name logged in, and its label, which no branch
        // takes, logged out (MenuDTO.buildMenu).
        if (dto != null && dto.getName().contains("Editar Cliente")) {
            // Started for a result, so an edited client can come back through onActivityResult.
            // The header branch below uses startActivity and also passes "viagens".
            Intent intent = new Intent(this, CadastroPerfilActivity.class);
            String clienteAppJson = gson.toJson(clienteApp);
            intent.putExtra("dados_login", clienteAppJson);
            intent.putExtra("id_facebook", idFacebook);
            intent.putExtra("rede_social", redeSocial);
            intent.putExtra("logado", logado);
            startActivityForResult(intent, Constantes.abrirActivity);
            drawerLayout.closeDrawer(drawerList);
        } else if (dto != null && dto.getFragmentId() != -1) {
            Fragment fragment = MenuFragment.newInstance(dto);
            if (fragment != null) {
                if (dto.getClassName().equals("LoginFragment")) {
                    dto.getBundle().putBoolean("possuiComprasCarrinho", possuiComprasCarrinho);
                } else if (dto.getClassName().equals("MinhasViagensFragment")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cliente", clienteApp);
                    dto.setBundle(bundle);
                } else if (dto.getClassName().equals("ComprarPassagensFragment")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cliente", clienteApp);
                    dto.setBundle(bundle);
                } else if (dto.getClassName().equals("CarrinhoFragment")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("poltronas_selecionadas", gson.toJson(listaPoltronasList));
                    dto.setBundle(bundle);
                }

                fragment.setArguments(dto.getBundle());
            }
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            // Tagged "Main" and not added to the back stack, so back navigation goes entirely
            // through onBackPressed.
            transaction.replace(R.id.content_frame, fragment, "Main");
            transaction.commit();


            setTitle(dto.getName());
            drawerLayout.closeDrawer(drawerList);
        } else if (dto != null && "Sair".equals(dto.getName())) {
            encerrarAplicacao();
        } else if (logado && dto != null && dto.getName().equals(clienteApp.getNome())) {
            Intent intent = new Intent(this, CadastroPerfilActivity.class);
            String clienteAppJson = gson.toJson(clienteApp);
            intent.putExtra("dados_login", clienteAppJson);
            intent.putExtra("id_facebook", idFacebook);
            intent.putExtra("rede_social", redeSocial);
            intent.putExtra("logado", logado);
            intent.putExtra("viagens", possuiComprasCarrinho);
            startActivity(intent);
            drawerLayout.closeDrawer(drawerList);
        }
    }

    public void onClick(final MenuDTO dto) {
        selectItem(dto);
    }

    public void carrinhoCompras() {
        // selectItem's cart branch serialises listaPoltronasList into this entry's bundle.
        MenuDTO dto = new MenuDTO();
        dto.setFragmentId(R.layout.fragment_carrinho);
        dto.setClassName("CarrinhoFragment");
        dto.setName("Carrinho Compras");
        selectItem(dto);
    }

    @Override
    public void abrirHome() {
        // The logged-in menu is built when the client has a name, then the purchase screen opens.
        if (clienteApp.getNome() != null) {
            drawerList.setAdapter(new MenuAdapter(this, this, true, clienteApp.getNome()));
        } else {
            drawerList.setAdapter(new MenuAdapter(this, this, false, ""));
        }
        abrirComprarPassagens();
    }

    @Override
    public void fecharSplashScreen(boolean hasSession) {
        // hasSession does not change the outcome: the purchase screen opens either way.
        abrirComprarPassagens();
    }

    @Override
    public void abrirCadastroPerfil() {
        startActivity(new Intent(this, CadastroPerfilActivity.class));
    }

    @Override
    public void abrirLoginAfetividade() {
        throw new RuntimeException("Ainda não implementado");
    }

    @Override
    public void setClienteApp(ClienteApp clienteApp) {
        this.clienteApp = clienteApp;
    }

    @Override
    public ClienteApp getClienteApp() {
        // Created on demand, so this never returns null and callers can test getNome instead.
        if (clienteApp == null) {
            clienteApp = new ClienteApp();
        }
        return clienteApp;
    }

    @Override
    public void setIdFacebook(String idFacebook) {
        this.idFacebook = idFacebook;
    }

    @Override
    public String getIdFacebook() {
        return idFacebook;
    }

    @Override
    public void setLogado(boolean logado) {
        this.logado = logado;
    }

    @Override
    public boolean getLogado() {
        return logado;
    }

    @Override
    public void setRedeSocial(String redeSocial) {
        this.redeSocial = redeSocial;
    }

    @Override
    public String getRedeSocial() {
        return redeSocial;
    }

    @Override
    public void abrirComprarPassagens() {
        MenuDTO dto = null;
        // The VIAJE_MAIS theme menu is used only when the theme resource names it and a user is
        // logged in. Item 2 only supplies the object: its id, name and class are overwritten
        // below, and selectItem replaces its bundle with one holding the client.
        if (getString(R.string.theme).equals(MenuEnum.VIAJE_MAIS.name()) && logado) {
            dto = MenuDTO.buildMenuLogadoViajeMais(this, clienteApp.getNome()).get(2);
        } else {
            if (logado) {
                dto = MenuDTO.buildMenuLogado(this, clienteApp.getNome()).get(2);
            } else {
                dto = MenuDTO.buildMenuNaoLogado(this).get(2);
            }
        }

        dto.setFragmentId(R.layout.fragment_comprar_passagens);
        dto.setName("Comprar Passagens");
        dto.setClassName("ComprarPassagensFragment");
        selectItem(dto);
    }

    @Override
    public void abrirCartoes() {
        Intent intent = new Intent(this, CartoesActivity.class);
        // The client goes as an extra object and the seats go as JSON.
        intent.putExtra("clienteApp", clienteApp);
        intent.putExtra("poltronas_selecionadas", gson.toJson(listaPoltronasList));
        startActivityForResult(intent, Constantes.abrirActivity);
    }

    @Override
    public void abrirLogin() {
        MenuDTO dto = new MenuDTO();
        dto.setFragmentId(R.layout.fragment_login);
        dto.setClassName("LoginFragment");
        dto.setName("Login");

        Bundle bundle = new Bundle();
        // selectItem's login branch writes the same flag into this bundle again before the
        // fragment is created.
        bundle.putBoolean("possuiComprasCarrinho", possuiComprasCarrinho);
        dto.setBundle(bundle);

        selectItem(dto);
    }

    @Override
    public void informaPossuiComprasCarrinho(Boolean possuiComprasCarrinho) {
        this.possuiComprasCarrinho = possuiComprasCarrinho;
    }

    public void abrirMinhasViagens() {
        // The drawer is refreshed as in abrirHome. The fragment uses the receipt layout id with
        // MinhasViagensFragment, and selectItem gives it the client.
        if (clienteApp.getNome() != null) {
            drawerList.setAdapter(new MenuAdapter(this, this, true, clienteApp.getNome()));
        } else {
            drawerList.setAdapter(new MenuAdapter(this, this, false, ""));
        }
        MenuDTO dto = new MenuDTO();
        dto.setFragmentId(R.layout.activity_comprovante_pagamento);
        dto.setClassName("MinhasViagensFragment");
        dto.setName("Minhas Viagens");
        selectItem(dto);
    }

    @Override
    public void login(ClienteApp cliente, TipoLoginEnum tipoLogin) {
        // The first callback (the auto-login at start) logs in the client it brings and refreshes
        // the drawer. Until then, later callbacks take this same branch. After that, every callback
        // rebuilds the menu and navigates, and a null client means logged out.
        if (!primeiraVez) {
            MenuDTO dto = null;
            if (cliente != null) {
                drawerList.setAdapter(new MenuAdapter(this, this, true, cliente.getNome()));
                // This always uses the standard logged-in menu; only abrirComprarPassagens checks
                // for the VIAJE_MAIS theme.
                dto = MenuDTO.buildMenuLogado(this, cliente.getNome()).get(2);
                setLogado(true);
                setClienteApp(cliente);
            } else {
                drawerList.setAdapter(new MenuAdapter(this, this, false, ""));
                dto = MenuDTO.buildMenuNaoLogado(this).get(2);
                setLogado(false);
            }
            // Whatever entry sits at index 2 of the rebuilt menu opens here.
            selectItem(dto);
        } else {
            // This branch needs a named client. A null or nameless client leaves primeiraVez set
            // and changes nothing.
            if (cliente != null && cliente.getNome() != null) {
                setLogado(true);
                setClienteApp(cliente);
                primeiraVez = false;
                drawerList.setAdapter(new MenuAdapter(this, this, true, cliente.getNome()));
            }
        }

    }
}
