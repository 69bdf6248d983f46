/*
 * Reads stored users as plain Usuario copies and writes them inside a Realm transaction. The
 * default Realm instance is fetched on each call.
 */
package br.com.lanbemex.cometa.model.dao;

import br.com.lanbemex.cometa.enums.TipoLoginEnum;
import br.com.lanbemex.cometa.json.Usuario;
import br.com.lanbemex.cometa.model.entidades.UsuarioEntity;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Usuarios guardados no Realm (Realm.init must have run, as MainActivity does first).
 */
public class UsuarioDAO {

    public List<Usuario> listaTodosUsuarios() {
        List<Usuario> usuarios = new ArrayList<Usuario>();
        for (UsuarioEntity entity : listaTodosUsuariosEntity()) {
            Usuario usuario = new Usuario();
            usuario.setLogin(entity.getLogin());
            usuario.setPassword(entity.getPassword());
            usuario.setNome(entity.getNome());
            usuario.setEmail(entity.getEmail());
            usuario.setTipo_login(entity.getTipo_login());
            // True only when tipo_login equals the FACEBOOK name exactly; a null or any other
            // value gives false.
            usuario.setRedeSocial(TipoLoginEnum.FACEBOOK.toString().equals(entity.getTipo_login()));
            usuarios.add(usuario);
        }
        return usuarios;
    }

    public List<UsuarioEntity> listaTodosUsuariosEntity() {
        // Returns Realm's live results, unlike listaTodosUsuarios, so the list reflects later
        // writes.
        return Realm.getDefaultInstance().where(UsuarioEntity.class).findAll();
    }

    /** Adds the user, or replaces the stored one with the same login. */
    public void salvarUsuario(final UsuarioEntity usuario) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(usuario);
            }
        });
    }
}
