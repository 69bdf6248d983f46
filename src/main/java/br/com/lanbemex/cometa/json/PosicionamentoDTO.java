/*
 * Wraps a single Posicionamento in one field; equality, hashing and text output all delegate to
 * that field.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class PosicionamentoDTO {

    private Posicionamento posicionamento;

    public Posicionamento getPosicionamento() {
        return posicionamento;
    }

    public void setPosicionamento(Posicionamento posicionamento) {
        this.posicionamento = posicionamento;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PosicionamentoDTO that = (PosicionamentoDTO) o;
        // Two wrappers are equal when both hold null or both hold equal Posicionamento objects.
        return Objects.equals(posicionamento, that.posicionamento);
    }

    @Override
    public int hashCode() {
        return Objects.hash(posicionamento);
    }

    @Override
    public String toString() {
        return "PosicionamentoDTO{" +
                "posicionamento=" + posicionamento +
                '}';
    }
}
