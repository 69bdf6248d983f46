/*
 * Wraps one CancelamentoTransacao in a single field, delegating equality, hash and text form to
 * that object.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

/**
 * Classe para mapeamento de classe de Transferencia de Dados, a partir de um JSon
 */
public class CancelamentoTransacaoDTO {

    /**
     * Null until set. Because Objects.hash and Objects.equals accept null, an unset wrapper still
     * hashes and compares without error.
     */
    private CancelamentoTransacao cancelamentoTransacao;

    public CancelamentoTransacao getCancelamentoTransacao() {
        return cancelamentoTransacao;
    }

    public void setCancelamentoTransacao(CancelamentoTransacao cancelamentoTransacao) {
        this.cancelamentoTransacao = cancelamentoTransacao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CancelamentoTransacaoDTO that = (CancelamentoTransacaoDTO) o;
        return Objects.equals(cancelamentoTransacao, that.cancelamentoTransacao);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cancelamentoTransacao);
    }

    @Override
    public String toString() {
        return "CancelamentoTransacaoDTO{" +
                "cancelamentoTransacao=" + cancelamentoTransacao +
                '}';
    }
}
