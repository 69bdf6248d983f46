/*
 * Wraps one BloqueioPoltronaConexao in a single field and delegates equality, hash and text form
 * to it, so two wrappers are equal exactly when their groups are.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Classe para mapeamento de classe de Transferencia de Dados, a partir de um JSon
 */
public class BloqueioPoltronaConexaoDTO {

    /**
     * Null until set. Objects.equals and Objects.hash accept null, so an empty wrapper still
     * compares and hashes without error.
     */
    private BloqueioPoltronaConexao bloqueioPoltronaConexao;

    public BloqueioPoltronaConexao getBloqueioPoltronaConexao() {
        return bloqueioPoltronaConexao;
    }

    public void setBloqueioPoltronaConexao(BloqueioPoltronaConexao bloqueioPoltronaConexao) {
        this.bloqueioPoltronaConexao = bloqueioPoltronaConexao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BloqueioPoltronaConexaoDTO that = (BloqueioPoltronaConexaoDTO) o;
        return Objects.equals(bloqueioPoltronaConexao, that.bloqueioPoltronaConexao);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bloqueioPoltronaConexao);
    }

    @Override
    public String toString() {
        return "BloqueioPoltronaConexaoDTO{" +
                "bloqueioPoltronaConexao=" + bloqueioPoltronaConexao +
                '}';
    }
}
