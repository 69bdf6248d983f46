package br.com.lanbemex.cometa.json;

/**
 * Origem ou destino de uma reserva do carrinho (ListaReservas).
 */
public class Localidade {

    private String localidadeId;
    private String cidade;
    private String uf;

    public String getLocalidadeId() {
        return localidadeId;
    }

    public String getCidade() {
        return cidade;
    }

    public String getUf() {
        return uf;
    }
}
