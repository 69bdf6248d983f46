/*
 * Carries a trip rating: a star count, a free-text remark and the id of the cart it refers to.
 * Equality, hash and text form are field by field over all three values.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class AvaliaViagem {

    /**
     * Boxed Integer, so an unset rating stays null instead of becoming zero. Nothing here checks
     * the range of the star count.
     */
    private Integer quantidadeEstrela;
    private String observacao;
    private String carrinhoId;

    public Integer getQuantidadeEstrela() {
        return quantidadeEstrela;
    }

    public void setQuantidadeEstrela(Integer quantidadeEstrela) {
        this.quantidadeEstrela = quantidadeEstrela;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getCarrinhoId() {
        return carrinhoId;
    }

    public void setCarrinhoId(String carrinhoId) {
        this.carrinhoId = carrinhoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvaliaViagem that = (AvaliaViagem) o;
        return Objects.equals(quantidadeEstrela, that.quantidadeEstrela) &&
                Objects.equals(observacao, that.observacao) &&
                Objects.equals(carrinhoId, that.carrinhoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(quantidadeEstrela, observacao, carrinhoId);
    }

    @Override
    public String toString() {
        // The text form starts with the lowercase label avaliacao rather than the class name, so
        // log searches by class name will not find it.
        return "avaliacao{" +
                "quantidadeEstrela=" + quantidadeEstrela +
                ", observacao='" + observacao + '\'' +
                ", carrinhoId='" + carrinhoId + '\'' +
                '}';
    }

}
