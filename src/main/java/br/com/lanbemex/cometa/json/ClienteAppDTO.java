/*
 * Wraps one ClienteApp in a single field and delegates equality, hash and text form to it.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Classe de Transferencia de Dados de um Cliente no aplicativo mobile.
 */
public class ClienteAppDTO {

    /**
     * Null until set. In that case both wrappers compare equal and hash alike.
     */
    private ClienteApp clienteApp;

    public ClienteApp getClienteApp() {
        return clienteApp;
    }

    public void setClienteApp(ClienteApp clienteApp) {
        this.clienteApp = clienteApp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClienteAppDTO that = (ClienteAppDTO) o;
        return Objects.equals(clienteApp, that.clienteApp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(clienteApp);
    }

    @Override
    public String toString() {
        return "ClienteAppDTO{" +
                "clienteApp=" + clienteApp +
                '}';
    }
}
