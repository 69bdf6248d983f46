package br.com.lanbemex.cometa.enums;

/**
 * Situacao de uma poltrona vendida, comparada pelo nome com ListaPoltronas.statusPoltrona.
 */
public enum StatusPoltrona {

    CONFIRMADA("CONFIRMADA");

    private final String nome;

    StatusPoltrona(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }
}
