/*
 * Holds only the erro block of the sale refund answer.
 */
package br.com.lanbemex.cometa.json;

/**
 * Resposta de /devolveVenda.
 */
public class CancelamentoTransacao {

    private Erro erro;

    public Erro getErro() {
        return erro;
    }
}
