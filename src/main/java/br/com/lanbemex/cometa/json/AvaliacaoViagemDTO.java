package br.com.lanbemex.cometa.json;

/**
 * Corpo JSON de /avaliaViagem: {"avaliacao":{...}}.
 */
public class AvaliacaoViagemDTO {

    private AvaliaViagem avaliacao;

    public void setAvaliacao(AvaliaViagem avaliacao) {
        this.avaliacao = avaliacao;
    }
}
