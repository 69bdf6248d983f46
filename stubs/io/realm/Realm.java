// Stand-in for the Realm mobile database (io.realm), which is not served for the JVM: it keeps what the app's DAOs save in one JSON file in the app's files folder, so it survives app starts; only what Realm.init (MainActivity) and the DAOs call.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.realm.annotations.PrimaryKey;

public class Realm {

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    private static File arquivo;

    /** Class name -> array of the stored objects of that class, as JSON. */
    final JsonObject tabelas;

    private Realm(JsonObject tabelas) {
        this.tabelas = tabelas;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        arquivo = new File(context.getFilesDir(), "default.realm");
    }

    /** Reads the stored objects afresh from the file. */
    public static Realm getDefaultInstance() {
        if (arquivo == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        try {
            if (!arquivo.exists()) {
                return new Realm(new JsonObject());
            }
            String json = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
            return new Realm(new JsonParser().parse(json).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Realm file " + arquivo + " can't be read", e);
        }
    }

    /** Runs the changes, then writes every stored object back to the file. */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        try {
            File temporario = new File(arquivo.getPath() + ".tmp");
            Files.write(temporario.toPath(), GSON.toJson(tabelas).getBytes(StandardCharsets.UTF_8));
            if (!temporario.renameTo(arquivo)) {
                throw new IOException("rename to " + arquivo + " failed");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Realm file " + arquivo + " can't be written", e);
        }
    }

    /** Adds the object as a new one. */
    public void insert(Object objeto) {
        tabela(objeto.getClass()).add(GSON.toJsonTree(objeto));
    }

    /** Replaces the stored object of the same class with the same @PrimaryKey value, or adds it. */
    public void insertOrUpdate(Object objeto) {
        String chave = null;
        for (Field campo : objeto.getClass().getDeclaredFields()) {
            if (campo.isAnnotationPresent(PrimaryKey.class)) {
                chave = campo.getName();
            }
        }
        if (chave == null) {
            throw new IllegalArgumentException(objeto.getClass().getName() + " has no @PrimaryKey");
        }
        JsonObject novo = GSON.toJsonTree(objeto).getAsJsonObject();
        JsonArray tabela = tabela(objeto.getClass());
        for (int i = tabela.size() - 1; i >= 0; i--) {
            if (RealmQuery.igual(tabela.get(i).getAsJsonObject().get(chave), novo.get(chave))) {
                tabela.remove(i);
            }
        }
        tabela.add(novo);
    }

    public <E> RealmQuery<E> where(Class<E> classe) {
        return new RealmQuery<>(this, classe);
    }

    JsonArray tabela(Class<?> classe) {
        JsonElement tabela = tabelas.get(classe.getName());
        if (tabela == null) {
            tabela = new JsonArray();
            tabelas.add(classe.getName(), tabela);
        }
        return tabela.getAsJsonArray();
    }
}
