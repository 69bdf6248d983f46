/*
 * Holds one seat hold: duration, group, price, service, transaction id, date, seat and an error
 * object. Every value except the price and the error is a String. Equality, hash and text form
 * cover all eight fields.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Entidade que representa a ocupacao de uma poltrona em uma viagem.
 */
public class BloqueioPoltrona {

    private String duracao;
    private String grupo;
    /**
     * Apart from the error, this is the only structured value. Equality, hashing and printing use
     * Preco's own equals, hashCode and toString.
     */
    private Preco preco;
    private String servico;
    /**
     * The transaction id is plain text, and nothing here checks that it is present.
     */
    private String idTransacao;
    private Erro erro;
    /**
     * The date is kept as raw text; this class neither parses nor validates it.
     */
    private String data;
    private String assento;

    public String getDuracao() {
        return duracao;
    }

    public void setDuracao(String duracao) {
        this.duracao = duracao;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public Preco getPreco() {
        return preco;
    }

    public void setPreco(Preco preco) {
        this.preco = preco;
    }

    public String getServico() {
        return servico;
    }

    public void setServico(String servico) {
        this.servico = servico;
    }

    public String getIdTransacao() {
        return idTransacao;
    }

    public void setIdTransacao(String idTransacao) {
        this.idTransacao = idTransacao;
    }

    public Erro getErro() {
        return erro;
    }

    public void setErro(Erro erro) {
        this.erro = erro;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAssento() {
        return assento;
    }

    public void setAssento(String assento) {
        this.assento = assento;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BloqueioPoltrona that = (BloqueioPoltrona) o;
        // Two holds match only when all eight fields match. A different error object alone makes
        // two otherwise identical holds unequal.
        return Objects.equals(duracao, that.duracao) &&
                Objects.equals(grupo, that.grupo) &&
                Objects.equals(preco, that.preco) &&
                Objects.equals(servico, that.servico) &&
                Objects.equals(idTransacao, that.idTransacao) &&
                Objects.equals(erro, that.erro) &&
                Objects.equals(data, that.data) &&
                Objects.equals(assento, that.assento);
    }

    @Override
    public int hashCode() {
        return Objects.hash(duracao, grupo, preco, servico, idTransacao, erro, data, assento);
    }

    @Override
    public String toString() {
        // Prints every field, with the price and the error shown through their own toString.
        return "BloqueioPoltrona{" +
                "duracao='" + duracao + '\'' +
                ", grupo='" + grupo + '\'' +
                ", preco=" + preco +
                ", servico='" + servico + '\'' +
                ", idTransacao='" + idTransacao + '\'' +
                ", erro=" + erro +
                ", data='" + data + '\'' +
                ", assento='" + assento + '\'' +
                '}';
    }

}
