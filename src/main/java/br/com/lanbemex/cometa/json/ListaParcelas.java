/*
 * Holds one installment entry as three text fields, with value-based equality, hashing and a
 * readable dump so entries can be compared, deduplicated or logged.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class ListaParcelas
{
    private String numParcela;

    private String valor;

    private String descritivo;

    public String getNumParcela ()
    {
        return numParcela;
    }

    public void setNumParcela (String numParcela)
    {
        this.numParcela = numParcela;
    }

    public String getValor ()
    {
        return valor;
    }

    public void setValor (String valor)
    {
        this.valor = valor;
    }

    public String getDescritivo ()
    {
        return descritivo;
    }

    public void setDescritivo (String descritivo)
    {
        this.descritivo = descritivo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass, or a ListaParcelasSemSeguro holding the same
        // three strings, is never equal to this type.
        if (o == null || getClass() != o.getClass()) return false;
        ListaParcelas that = (ListaParcelas) o;
        // Comparison is plain text, so "10.0" and "10.00" count as different values.
        return Objects.equals(numParcela, that.numParcela) && Objects.equals(valor, that.valor) && Objects.equals(descritivo, that.descritivo);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so an entry with all three fields null yields 31 cubed, 29791.
        return Objects.hash(numParcela, valor, descritivo);
    }

    @Override
    public String toString() {
        return "ListaParcelas{" +
                "numParcela='" + numParcela + '\'' +
                ", valor='" + valor + '\'' +
                ", descritivo='" + descritivo + '\'' +
                '}';
    }
}
