/*
 * Groups all seat holds of a trip with a connection into one list, together with a single error
 * object for the whole group. Equality is by value over both fields.
 */
package br.com.lanbemex.cometa.json;

import java.util.List;
import java.util.Objects;

/**
 * Representa a ocupacao de poltronas em uma viagem com conexao.
 */
public class BloqueioPoltronaConexao {

    /**
     * One entry per hold. The order comes from whoever fills the list, and equals depends on that
     * order.
     */
    private List<BloqueioPoltrona> lsBloqueioPoltrona;
    private Erro erro;

    public List<BloqueioPoltrona> getLsBloqueioPoltrona() {
        return lsBloqueioPoltrona;
    }

    public void setLsBloqueioPoltrona(List<BloqueioPoltrona> lsBloqueioPoltrona) {
        this.lsBloqueioPoltrona = lsBloqueioPoltrona;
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
        BloqueioPoltronaConexao that = (BloqueioPoltronaConexao) o;
        // Uses List.equals, so the same holds in another order compare unequal.
        return Objects.equals(lsBloqueioPoltrona, that.lsBloqueioPoltrona) &&
                Objects.equals(erro, that.erro);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lsBloqueioPoltrona, erro);
    }

    @Override
    public String toString() {
        return "BloqueioPoltronaConexao{" +
                "lsBloqueioPoltrona=" + lsBloqueioPoltrona +
                ", erro=" + erro +
                '}';
    }

}
