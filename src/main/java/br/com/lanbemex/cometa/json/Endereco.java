/*
 * Read-only address as Gson fills it from the client answer. It is Serializable so that it can
 * travel inside a ClienteApp extra; it has no setters.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;

/**
 * Endereco do cliente (ClienteApp.endereco).
 */
public class Endereco implements Serializable {

    private String rua;
    private String bairro;
    private String cep;
    private String cidade;
    private String complemento;
    private String estado;
    private String pais;

    public String getRua() {
        return rua;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCep() {
        return cep;
    }

    public String getCidade() {
        return cidade;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getEstado() {
        return estado;
    }

    public String getPais() {
        return pais;
    }
}
