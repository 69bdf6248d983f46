/*
 * Describes one passenger by name, document, loyalty number and quantity, all kept as strings, and
 * implements Serializable so instances can be written out with Java serialization. Equality,
 * hashing and toString use the same four fields. Two passengers built from the same input
 * therefore compare equal and land in the same hash bucket.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

public class ListaPassageiro implements Serializable
{
    private String nomePassageiro;

    private String documentoPassageiro;

    private String numFidelidade;

    private String quantidade;

    public String getNomePassageiro ()
    {
        return nomePassageiro;
    }

    public void setNomePassageiro (String nomePassageiro)
    {
        this.nomePassageiro = nomePassageiro;
    }

    public String getDocumentoPassageiro ()
    {
        return documentoPassageiro;
    }

    public void setDocumentoPassageiro (String documentoPassageiro)
    {
        this.documentoPassageiro = documentoPassageiro;
    }

    public String getNumFidelidade ()
    {
        return numFidelidade;
    }

    public void setNumFidelidade (String numFidelidade)
    {
        this.numFidelidade = numFidelidade;
    }

    public String getQuantidade ()
    {
        return quantidade;
    }

    public void setQuantidade (String quantidade)
    {
        this.quantidade = quantidade;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof keeps equals symmetric: a subclass instance and
        // this class never compare equal in either direction.
        if (o == null || getClass() != o.getClass()) return false;
        ListaPassageiro that = (ListaPassageiro) o;
        return Objects.equals(nomePassageiro, that.nomePassageiro) && Objects.equals(documentoPassageiro, that.documentoPassageiro) && Objects.equals(numFidelidade, that.numFidelidade) && Objects.equals(quantidade, that.quantidade);
    }

    @Override
    public int hashCode() {
        // With all four fields null this returns 31 to the fourth power, 923521.
        return Objects.hash(nomePassageiro, documentoPassageiro, numFidelidade, quantidade);
    }

    @Override
    public String toString() {
        return "ListaPassageiro{" +
                "nomePassageiro='" + nomePassageiro + '\'' +
                ", documentoPassageiro='" + documentoPassageiro + '\'' +
                ", numFidelidade='" + numFidelidade + '\'' +
                ", quantidade='" + quantidade + '\'' +
                '}';
    }
}
