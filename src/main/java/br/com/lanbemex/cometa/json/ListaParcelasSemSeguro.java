/*
 * Carries the same three text fields as ListaParcelas but as its own class, with its own value
 * equality and hash, so the two kinds of installment stay apart in collections.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class ListaParcelasSemSeguro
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
        // Because the classes must match exactly, an instance never equals a ListaParcelas with
        // identical fields, even though both hash to the same number.
        if (o == null || getClass() != o.getClass()) return false;
        ListaParcelasSemSeguro that = (ListaParcelasSemSeguro) o;
        // All three fields must match as strings, and two nulls count as equal.
        return Objects.equals(numParcela, that.numParcela) && Objects.equals(valor, that.valor) && Objects.equals(descritivo, that.descritivo);
    }

    @Override
    public int hashCode() {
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
