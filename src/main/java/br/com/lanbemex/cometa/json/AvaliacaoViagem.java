/*
 * Holds a trip rating as read back: an already-rated flag, star count, cart id, remark, date and
 * an error object. Every value except the error is kept as a String. Equality, hash and text form
 * all cover the same six fields.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Entidade que representa a avaliacao de uma viagem por um cliente.
 */
public class AvaliacaoViagem {

    /**
     * The flag is stored as text, so callers must compare strings; this class parses nothing.
     */
    private String jaAvaliou;
    /**
     * AvaliaViagem uses an Integer for the star count but this class uses a String, so moving a
     * value between the two needs a conversion.
     */
    private String quantidadeEstrela;
    private String carrinhoId;
    private String observacao;
    /**
     * The date is kept as raw text, and no format is enforced here.
     */
    private String dataAvaliacao;
    private Erro erro;

    public String getJaAvaliou() {
        return jaAvaliou;
    }

    public void setJaAvaliou(String jaAvaliou) {
        this.jaAvaliou = jaAvaliou;
    }

    public String getQuantidadeEstrela() {
        return quantidadeEstrela;
    }

    public void setQuantidadeEstrela(String quantidadeEstrela) {
        this.quantidadeEstrela = quantidadeEstrela;
    }

    public String getCarrinhoId() {
        return carrinhoId;
    }

    public void setCarrinhoId(String carrinhoId) {
        this.carrinhoId = carrinhoId;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getDataAvaliacao() {
        return dataAvaliacao;
    }

    public void setDataAvaliacao(String dataAvaliacao) {
        this.dataAvaliacao = dataAvaliacao;
    }

    public Erro getErro() {
        return erro;
    }

    public void setErro(Erro erro) {
        this.erro = erro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvaliacaoViagem that = (AvaliacaoViagem) o;
        return Objects.equals(jaAvaliou, that.jaAvaliou) &&
                Objects.equals(quantidadeEstrela, that.quantidadeEstrela) &&
                Objects.equals(carrinhoId, that.carrinhoId) &&
                Objects.equals(observacao, that.observacao) &&
                Objects.equals(dataAvaliacao, that.dataAvaliacao) &&
                Objects.equals(erro, that.erro);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hashes. A
        // field added to one method must also be added to the other.
        return Objects.hash(jaAvaliou, quantidadeEstrela, carrinhoId, observacao, dataAvaliacao, erro);
    }

    @Override
    public String toString() {
        return "AvaliacaoViagem{" +
                "jaAvaliou='" + jaAvaliou + '\'' +
                ", quantidadeEstrela='" + quantidadeEstrela + '\'' +
                ", carrinhoId='" + carrinhoId + '\'' +
                ", observacao='" + observacao + '\'' +
                ", dataAvaliacao='" + dataAvaliacao + '\'' +
                ", erro=" + erro +
                '}';
    }

}
