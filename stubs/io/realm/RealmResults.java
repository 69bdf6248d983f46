// Stand-in for io.realm.RealmResults (Realm is not served for the JVM): the copies a query found, which can also be deleted from the store inside a transaction.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    private final JsonArray tabela;
    private final List<JsonObject> guardados = new ArrayList<>();

    RealmResults(JsonArray tabela) {
        this.tabela = tabela;
    }

    void adiciona(JsonObject guardado, E copia) {
        guardados.add(guardado);
        add(copia);
    }

    /** Inside Realm.executeTransaction: the found objects leave the store when it is written. */
    public void deleteAllFromRealm() {
        for (JsonObject guardado : guardados) {
            for (int i = 0; i < tabela.size(); i++) {
                if (tabela.get(i) == guardado) {
                    tabela.remove(i);
                    break;
                }
            }
        }
        guardados.clear();
        clear();
    }
}
