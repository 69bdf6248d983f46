/*
 * Tests that what UsuarioDAO and CartaoDAO save can be read back after Realm.init runs again, each
 * time through new DAO instances. First one user is saved, along with three cards under two
 * documents, and every field read back is compared. Then the logout path is followed: each user is
 * saved again without a login type and one card is removed. A third init checks that the user
 * remains, with no login type, that only the removed card is gone, and that the other document is
 * untouched.
 */
package br.com.lanbemex.cometa.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import br.com.lanbemex.cometa.enums.TipoLoginEnum;
import br.com.lanbemex.cometa.json.Cartao;
import br.com.lanbemex.cometa.json.Usuario;
import br.com.lanbemex.cometa.model.entidades.CartaoEntity;
import br.com.lanbemex.cometa.model.entidades.UsuarioEntity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Auto-login, saved cards and exit: what the DAOs save is there after a restart. */
@RunWith(RobolectricTestRunner.class)
public class DadosGuardadosTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void usuarioECartoesContinuamDepoisDeReiniciarOApp() {
        // Realm.init must run before any DAO opens Realm; running it again later stands for a
        // restart of the app.
        Realm.init(app);
        UsuarioEntity usuario = new UsuarioEntity();
        usuario.setLogin("ana@exemplo.com");
        usuario.setPassword("s3nha");
        usuario.setTipo_login(TipoLoginEnum.LOGIN_PASSWORD.toString());
        new UsuarioDAO().salvarUsuario(usuario);
        CartaoDAO cartaoDAO = new CartaoDAO();
        // Two cards go under document 12345678909 and one under 98765432100, so
        // listaCartaoPorDocumento is checked to filter by document.
        cartaoDAO.salvarCartao(cartao("12345678909", "4111111111111111"));
        cartaoDAO.salvarCartao(cartao("12345678909", "5555555555554444"));
        cartaoDAO.salvarCartao(cartao("98765432100", "378282246310005"));

        Realm.init(app);
        List<Usuario> usuarios = new UsuarioDAO().listaTodosUsuarios();
        assertEquals(1, usuarios.size());
        assertEquals("ana@exemplo.com", usuarios.get(0).getLogin());
        assertEquals("s3nha", usuarios.get(0).getPassword());
        assertEquals("LOGIN_PASSWORD", usuarios.get(0).getTipo_login());
        List<Cartao> cartoes = new CartaoDAO().listaCartaoPorDocumento("12345678909");
        // The two numbers are compared as a list, so the order in which the cards were saved is
        // checked too.
        assertEquals(Arrays.asList("4111111111111111", "5555555555554444"), numeros(cartoes));
        assertEquals("12", cartoes.get(0).getMesExpira());
        assertEquals("123", cartoes.get(0).getCVC());

        // "Sair" saves every user again without a login type; a card is deleted from the list.
        UsuarioDAO usuarioDAO = new UsuarioDAO();
        for (UsuarioEntity guardado : usuarioDAO.listaTodosUsuariosEntity()) {
            guardado.setTipo_login(null);
            usuarioDAO.salvarUsuario(guardado);
        }
        // The card is removed through the Cartao read back from the DAO, not through the entity
        // that was saved.
        new CartaoDAO().removeCartao(cartoes.get(0));

        Realm.init(app);
        usuarios = new UsuarioDAO().listaTodosUsuarios();
        // Still one user after saving it again, so the second save replaced the stored user and
        // added no new one.
        assertEquals(1, usuarios.size());
        assertNull(usuarios.get(0).getTipo_login());
        assertEquals(Arrays.asList("5555555555554444"), numeros(new CartaoDAO().listaCartaoPorDocumento("12345678909")));
        assertEquals(Arrays.asList("378282246310005"), numeros(new CartaoDAO().listaCartaoPorDocumento("98765432100")));
    }

    /** As NovoCartaoActivity fills it, with a CVC too, which the DAO keeps when given. */
    private static CartaoEntity cartao(String documento, String numero) {
        CartaoEntity cartao = new CartaoEntity();
        // Both cards of one document get the same cartaoId, since the document fills both id and
        // login; the asserts still expect both cards to be listed.
        cartao.setCartaoId(documento);
        cartao.setLogin(documento);
        cartao.setNome("ANA SOUZA");
        cartao.setNumero(numero);
        cartao.setMesExpira("12");
        cartao.setAnoExpira("2030");
        cartao.setCVC("123");
        cartao.setBandeira("VISA");
        cartao.setImgCartao("VISA");
        cartao.setDataRegistro(new Date());
        return cartao;
    }

    /**
     * Keeps the cards' numbers in list order, so asserts on the result also check order.
     */
    private static List<String> numeros(List<Cartao> cartoes) {
        List<String> numeros = new ArrayList<>();
        for (Cartao cartao : cartoes) {
            numeros.add(cartao.getNumero());
        }
        return numeros;
    }
}
