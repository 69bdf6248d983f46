/*
 * Describes one payment, including card details, amount, installments, authorization and
 * convenience fee, all as strings. Equality, hashing and toString all use the seven fields
 * together. A payment therefore matches another only when every value, the fee included, agrees as
 * text. Unlike the trip records, it is not Serializable.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class Pagamento {

    private String operadora;

    private String valor;

    private String cartaoNumero;

    /**
     * The installment count is kept as text, and nothing in this class links it to ListaParcelas
     * entries.
     */
    private String parcelas;

    private String cartaoNome;

    private String numAutorizacao;

    /**
     * Takes part in equality and hashing like the other six fields; a null fee equals only another
     * null fee.
     */
    private String valorTaxaConveniencia;

    public String getOperadora ()
    {
        return operadora;
    }

    public void setOperadora (String operadora)
    {
        this.operadora = operadora;
    }

    public String getValor ()
    {
        return valor;
    }

    public void setValor (String valor)
    {
        this.valor = valor;
    }

    public String getCartaoNumero ()
    {
        return cartaoNumero;
    }

    public void setCartaoNumero (String cartaoNumero)
    {
        this.cartaoNumero = cartaoNumero;
    }

    public String getParcelas ()
    {
        return parcelas;
    }

    public void setParcelas (String parcelas)
    {
        this.parcelas = parcelas;
    }

    public String getCartaoNome ()
    {
        return cartaoNome;
    }

    public void setCartaoNome (String cartaoNome)
    {
        this.cartaoNome = cartaoNome;
    }

    public String getNumAutorizacao ()
    {
        return numAutorizacao;
    }

    public void setNumAutorizacao (String numAutorizacao)
    {
        this.numAutorizacao = numAutorizacao;
    }

    public String getValorTaxaConveniencia() { return valorTaxaConveniencia; }

    public void setValorTaxaConveniencia(String valorTaxaConveniencia) { this.valorTaxaConveniencia = valorTaxaConveniencia; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pagamento pagamento = (Pagamento) o;
        // Amounts are compared as strings: "50.00" and "50.0" make two payments unequal even
        // though they hold the same number.
        return Objects.equals(operadora, pagamento.operadora) && Objects.equals(valor, pagamento.valor) && Objects.equals(cartaoNumero, pagamento.cartaoNumero) && Objects.equals(parcelas, pagamento.parcelas) && Objects.equals(cartaoNome, pagamento.cartaoNome) && Objects.equals(numAutorizacao, pagamento.numAutorizacao) &&  Objects.equals(valorTaxaConveniencia, pagamento.valorTaxaConveniencia);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, so any two payments equal under equals also
        // share a hash.
        return Objects.hash(operadora, valor, cartaoNumero, parcelas, cartaoNome, numAutorizacao, valorTaxaConveniencia);
    }

    @Override
    public String toString() {
        return "Pagamento{" +
                "operadora='" + operadora + '\'' +
                ", valor='" + valor + '\'' +
                ", cartaoNumero='" + cartaoNumero + '\'' +
                ", parcelas='" + parcelas + '\'' +
                ", cartaoNome='" + cartaoNome + '\'' +
                ", numAutorizacao='" + numAutorizacao + '\'' +
                ", valorTaxaConveniencia='" + valorTaxaConveniencia + '\'' +
                '}';
    }
}
