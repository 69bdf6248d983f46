/*
 * Maps cards between Realm entities and plain Cartao objects. Each method fetches the default
 * Realm instance, and writes run inside executeTransaction. Reads copy every matching entity into
 * a new Cartao, so the list returned holds plain copies, not Realm objects.
 */
package br.com.lanbemex.cometa.model.dao;

import br.com.lanbemex.cometa.json.Cartao;
import br.com.lanbemex.cometa.model.entidades.CartaoEntity;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Cartoes guardados no Realm, por documento do dono (Realm.init must have run, as MainActivity
 * does first).
 */
public class CartaoDAO {

    public List<Cartao> listaCartaoPorDocumento(String documento) {
        List<Cartao> cartoes = new ArrayList<Cartao>();
        // Matches the entity's login field, which holds the owner's documento; no match gives an
        // empty list.
        for (CartaoEntity entity : Realm.getDefaultInstance().where(CartaoEntity.class).equalTo("login", documento).findAll()) {
            Cartao cartao = new Cartao();
            cartao.setCartaoId(entity.getCartaoId());
            cartao.setNome(entity.getNome());
            cartao.setNumero(entity.getNumero());
            cartao.setMesExpira(entity.getMesExpira());
            cartao.setAnoExpira(entity.getAnoExpira());
            cartao.setCVC(entity.getCVC());
            cartao.setBandeira(entity.getBandeira());
            cartoes.add(cartao);
        }
        return cartoes;
    }

    public void salvarCartao(final CartaoEntity cartaoEntity) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(cartaoEntity);
            }
        });
    }

    /** Removes the stored card with this card's id and number. */
    public void removeCartao(final Cartao cartao) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Both fields must match. A stored duplicate of the pair deletes every copy; no
                // match deletes nothing.
                realm.where(CartaoEntity.class).equalTo("cartaoId", cartao.getCartaoId())
                        .equalTo("numero", cartao.getNumero()).findAll().deleteAllFromRealm();
            }
        });
    }
}
