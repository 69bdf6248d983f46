// Stand-in for io.realm.RealmQuery (Realm is not served for the JVM): field-equality filters over the stored objects of one class, as the app's DAOs use them.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> classe;
    private final List<String[]> filtros = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> classe) {
        this.realm = realm;
        this.classe = classe;
    }

    public RealmQuery<E> equalTo(String campo, String valor) {
        filtros.add(new String[]{campo, valor});
        return this;
    }

    public RealmResults<E> findAll() {
        JsonArray tabela = realm.tabela(classe);
        RealmResults<E> resultados = new RealmResults<>(tabela);
        for (JsonElement elemento : tabela) {
            JsonObject objeto = elemento.getAsJsonObject();
            boolean aceito = true;
            for (String[] filtro : filtros) {
                JsonElement valor = objeto.get(filtro[0]);
                String texto = valor == null || valor.isJsonNull() ? null : valor.getAsString();
                aceito &= filtro[1] == null ? texto == null : filtro[1].equals(texto);
            }
            if (aceito) {
                // Each match is a detached Gson copy, so changing it never changes the store,
                // unlike Realm, whose findAll returns live managed objects.
                resultados.adiciona(objeto, Realm.GSON.fromJson(objeto, classe));
            }
        }
        return resultados;
    }

    static boolean igual(JsonElement a, JsonElement b) {
        boolean aNulo = a == null || a.isJsonNull();
        boolean bNulo = b == null || b.isJsonNull();
        return aNulo ? bNulo : a.equals(b);
    }
}
