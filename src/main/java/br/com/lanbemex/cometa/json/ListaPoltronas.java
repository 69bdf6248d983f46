/*
 * Models one seat in a booking, with passenger, price, ticket and status data as strings, a nested
 * AvaliacaoViagem and a transaction id. It is Serializable. ListaReservas, ListaViagem and
 * ListaViagemFutura each hold a list of these, so their equality and hashing go through this
 * class's equals and hashCode element by element. Everything except the nested evaluation is text,
 * so numbers and codes are compared and printed exactly as received.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

public class ListaPoltronas implements Serializable
{
    /**
     * Stored and exposed through its accessors but left out of equals, hashCode and toString, so
     * two seats that differ only here compare equal and print the same.
     */
    private String idTransacao;

    /**
     * The only non-string field: equality and hashing delegate to AvaliacaoViagem's own equals and
     * hashCode, and toString prints it unquoted through its own toString.
     */
    private AvaliacaoViagem avaliacaoViagem;

    private String docPassageiro;

    private String nomePassageiro;

    private String preco;

    private String numBilhete;

    private String poltrona;

    private String segurow2i;

    private String certificado;

    private String localizador;

    private String statusPoltrona;


    public String getIdTransacao() {
        return idTransacao;
    }

    public void setIdTransacao(String idTransacao) {
        this.idTransacao = idTransacao;
    }

    public AvaliacaoViagem getAvaliacaoViagem() {
        return avaliacaoViagem;
    }

    public void setAvaliacaoViagem(AvaliacaoViagem avaliacaoViagem) {
        this.avaliacaoViagem = avaliacaoViagem;
    }

    public String getDocPassageiro ()
    {
        return docPassageiro;
    }

    public void setDocPassageiro (String docPassageiro)
    {
        this.docPassageiro = docPassageiro;
    }

    public String getPreco ()
    {
        return preco;
    }

    public void setPreco (String preco)
    {
        this.preco = preco;
    }

    public String getNumBilhete ()
    {
        return numBilhete;
    }

    public void setNumBilhete (String numBilhete)
    {
        this.numBilhete = numBilhete;
    }

    public String getPoltrona()
    {
        return poltrona;
    }

    public void setPoltrona (String poltrona)
    {
        this.poltrona = poltrona;
    }

    public String getSegurow2i ()
    {
        return segurow2i;
    }

    public void setSegurow2i (String segurow2i)
    {
        this.segurow2i = segurow2i;
    }

    public String getCertificado ()
    {
        return certificado;
    }

    public void setCertificado (String certificado)
    {
        this.certificado = certificado;
    }

    public String getLocalizador ()
    {
        return localizador;
    }

    public void setLocalizador (String localizador)
    {
        this.localizador = localizador;
    }

    public String getStatusPoltrona() {
        return statusPoltrona;
    }

    public void setStatusPoltrona(String statusPoltrona) {
        this.statusPoltrona = statusPoltrona;
    }

    public String getNomePassageiro() {
        return nomePassageiro;
    }

    public void setNomePassageiro(String nomePassageiro) {
        this.nomePassageiro = nomePassageiro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListaPoltronas that = (ListaPoltronas) o;
        // Ten fields take part. A null in one object matches only a null in the other, and string
        // values such as preco must match character for character.
        return Objects.equals(avaliacaoViagem, that.avaliacaoViagem) && Objects.equals(docPassageiro, that.docPassageiro) && Objects.equals(preco, that.preco) && Objects.equals(numBilhete, that.numBilhete) && Objects.equals(poltrona, that.poltrona) && Objects.equals(segurow2i, that.segurow2i) && Objects.equals(certificado, that.certificado) && Objects.equals(localizador, that.localizador) && Objects.equals(statusPoltrona, that.statusPoltrona) && Objects.equals(nomePassageiro, that.nomePassageiro);
    }

    @Override
    public int hashCode() {
        // Built from the same ten fields as equals, so equal seats get equal hashes. Changing any
        // of those fields while the seat sits in a HashSet, or serves as a HashMap key, strands it
        // under its old hash.
        return Objects.hash(avaliacaoViagem, docPassageiro, preco, numBilhete, poltrona, segurow2i, certificado, localizador, statusPoltrona, nomePassageiro);
    }

    @Override
    public String toString() {
        return "ListaPoltronas{" +
                "avaliacaoViagem=" + avaliacaoViagem +
                ", docPassageiro='" + docPassageiro + '\'' +
                ", preco='" + preco + '\'' +
                ", numBilhete='" + numBilhete + '\'' +
                ", poltrona='" + poltrona + '\'' +
                ", segurow2i='" + segurow2i + '\'' +
                ", certificado='" + certificado + '\'' +
                ", localizador='" + localizador + '\'' +
                ", statusPoltrona='" + statusPoltrona + '\'' +
                ", nomePassageiro='" + nomePassageiro + '\'' +
                '}';
    }
}
