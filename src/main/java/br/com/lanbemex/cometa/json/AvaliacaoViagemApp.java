/*
 * Holds only the erro block of the trip rating answer.
 */
package br.com.lanbemex.cometa.json;

/**
 * Resposta de /avaliaViagem.
 */
public class AvaliacaoViagemApp {

    private Erro erro;

    public Erro getErro() {
        return erro;
    }
}
