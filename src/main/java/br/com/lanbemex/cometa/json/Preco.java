/*
 * Holds a price breakdown as six text fields (preco, seguro, outros, pedagio, imposto and tarifa),
 * with accessors and value-based equals, hashCode and toString over all six. No arithmetic is
 * done, so nothing here checks that the parts add up to preco.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class Preco {

    /**
     * Values are strings that are never parsed here; one that is never set stays null.
     */
    private String preco;
    private String seguro;
    private String outros;
    private String pedagio;
    private String imposto;
    private String tarifa;

    public String getPreco() {
        return preco;
    }

    public void setPreco(String preco) {
        this.preco = preco;
    }

    public String getSeguro() {
        return seguro;
    }

    public void setSeguro(String seguro) {
        this.seguro = seguro;
    }

    public String getOutros() {
        return outros;
    }

    public void setOutros(String outros) {
        this.outros = outros;
    }

    public String getPedagio() {
        return pedagio;
    }

    public void setPedagio(String pedagio) {
        this.pedagio = pedagio;
    }

    public String getImposto() {
        return imposto;
    }

    public void setImposto(String imposto) {
        this.imposto = imposto;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The cast is named preco1 because preco is already a field name; the comparison requires
        // the exact class and is null-safe per field.
        Preco preco1 = (Preco) o;
        return Objects.equals(preco, preco1.preco) &&
                Objects.equals(seguro, preco1.seguro) &&
                Objects.equals(outros, preco1.outros) &&
                Objects.equals(pedagio, preco1.pedagio) &&
                Objects.equals(imposto, preco1.imposto) &&
                Objects.equals(tarifa, preco1.tarifa);
    }

    /**
     * Uses the same six fields as equals, so equal prices get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(preco, seguro, outros, pedagio, imposto, tarifa);
    }

    /**
     * Each value is quoted, and a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "Preco{" +
                "preco='" + preco + '\'' +
                ", seguro='" + seguro + '\'' +
                ", outros='" + outros + '\'' +
                ", pedagio='" + pedagio + '\'' +
                ", imposto='" + imposto + '\'' +
                ", tarifa='" + tarifa + '\'' +
                '}';
    }
}
