/*
 * Wraps one BloqueioPoltrona in a single field and hands equality, hash and text form on to that
 * hold.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Classe para mapeamento de classe de Transferencia de Dados, a partir de um JSon
 */
public class BloqueioPoltronaDTO {

    /**
     * Null until set. Objects.equals treats two nulls as equal, so two empty wrappers are equal
     * and share a hash.
     */
    private BloqueioPoltrona bloqueioPoltrona;

    public BloqueioPoltrona getBloqueioPoltrona() {
        return bloqueioPoltrona;
    }

    public void setBloqueioPoltrona(BloqueioPoltrona bloqueioPoltrona) {
        this.bloqueioPoltrona = bloqueioPoltrona;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BloqueioPoltronaDTO that = (BloqueioPoltronaDTO) o;
        return Objects.equals(bloqueioPoltrona, that.bloqueioPoltrona);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bloqueioPoltrona);
    }

    @Override
    public String toString() {
        return "BloqueioPoltronaDTO{" +
                "bloqueioPoltrona=" + bloqueioPoltrona +
                '}';
    }
}
