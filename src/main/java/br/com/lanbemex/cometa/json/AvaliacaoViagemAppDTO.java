/*
 * Wraps a single AvaliacaoViagemApp in one field and passes equality, hash and text form on to the
 * wrapped object.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class AvaliacaoViagemAppDTO {

    /**
     * Null until set. Objects.equals and Objects.hash accept null, so two empty wrappers compare
     * equal.
     */
    private AvaliacaoViagemApp avaliacaoViagemApp;

    public AvaliacaoViagemApp getAvaliacaoViagemApp() {
        return avaliacaoViagemApp;
    }

    public void setAvaliacaoViagemApp(AvaliacaoViagemApp avaliacaoViagemApp) {
        this.avaliacaoViagemApp = avaliacaoViagemApp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvaliacaoViagemAppDTO that = (AvaliacaoViagemAppDTO) o;
        return Objects.equals(avaliacaoViagemApp, that.avaliacaoViagemApp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(avaliacaoViagemApp);
    }

    @Override
    public String toString() {
        return "AvaliacaoViagemAppDTO{" +
                "avaliacaoViagemApp=" + avaliacaoViagemApp +
                '}';
    }

}
