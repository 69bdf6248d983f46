/*
 * Holds only the erro block of the seat cancellation answer.
 */
package br.com.lanbemex.cometa.json;

/**
 * Resposta de /cancelaPoltrona.
 */
public class CancelamentoPoltrona {

    private Erro erro;

    public Erro getErro() {
        return erro;
    }
}
