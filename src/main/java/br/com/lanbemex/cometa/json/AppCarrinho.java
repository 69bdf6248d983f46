/*
 * Holds a shopping cart as a list of reservations plus one error object, with equality, hash and
 * text form covering both fields.
 */
package br.com.lanbemex.cometa.json;

import java.util.List;
import java.util.Objects;

/**
 * Representa um carrinho de compras no aplicativo.
 */
public class AppCarrinho {

    /**
     * Error part of the cart; it stays null until setErro is called.
     */
    private Erro erro;
    private List<ListaReservas> lsReservas;

    public List<ListaReservas> getLsReservas() {
        return lsReservas;
    }

    public void setLsReservas(List<ListaReservas> lsReservas) {
        this.lsReservas = lsReservas;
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
        AppCarrinho that = (AppCarrinho) o;
        // List equality goes through List.equals, so the same reservations in a different order
        // make two carts unequal. Two null lists compare equal.
        return Objects.equals(lsReservas, that.lsReservas) &&
                Objects.equals(erro, that.erro);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lsReservas, erro);
    }

    @Override
    public String toString() {
        return "AppCarrinho{" +
                "lsReservas=" + lsReservas +
                ", erro=" + erro +
                '}';
    }

}
