/*
 * Wraps one CancelamentoPoltrona in a single field and passes equality, hash and text form through
 * to it.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Classe para mapeamento de classe de Transferencia de Dados, a partir de um JSon
 */
public class CancelamentoPoltronaDTO {

    /**
     * Null until set. Objects.equals treats two nulls as equal, so two empty wrappers are equal
     * and share a hash.
     */
    private CancelamentoPoltrona cancelamentoPoltrona;

    public CancelamentoPoltrona getCancelamentoPoltrona() {
        return cancelamentoPoltrona;
    }

    public void setCancelamentoPoltrona(CancelamentoPoltrona cancelamentoPoltrona) {
        this.cancelamentoPoltrona = cancelamentoPoltrona;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CancelamentoPoltronaDTO that = (CancelamentoPoltronaDTO) o;
        return Objects.equals(cancelamentoPoltrona, that.cancelamentoPoltrona);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cancelamentoPoltrona);
    }

    @Override
    public String toString() {
        return "CancelamentoPoltronaDTO{" +
                "cancelamentoPoltrona=" + cancelamentoPoltrona +
                '}';
    }
}
