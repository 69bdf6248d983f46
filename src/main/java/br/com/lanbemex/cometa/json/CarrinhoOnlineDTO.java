/*
 * Wraps one AppCarrinho, so the cart with its reservations and error sits one level down under the
 * appCarrinho field.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Classe de Transferencia de Dados de um carrinho online.
 */
public class CarrinhoOnlineDTO {

    /**
     * Null until set. Equality and hashing then reduce to those of null.
     */
    private AppCarrinho appCarrinho;

    public AppCarrinho getAppCarrinho() {
        return appCarrinho;
    }

    public void setAppCarrinho(AppCarrinho appCarrinho) {
        this.appCarrinho = appCarrinho;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarrinhoOnlineDTO that = (CarrinhoOnlineDTO) o;
        return Objects.equals(appCarrinho, that.appCarrinho);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appCarrinho);
    }

    @Override
    public String toString() {
        return "CarrinhoOnlineDTO{" +
                "appCarrinho=" + appCarrinho +
                '}';
    }

}
