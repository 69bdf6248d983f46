/*
 * Holds one Onibus behind an explicit no-arg constructor; equality stays Object identity.
 */
package br.com.lanbemex.cometa.json;

public class OnibusDTO {
    private Onibus onibus;

    public OnibusDTO() {
    }

    public Onibus getOnibus() {
        return onibus;
    }

    public void setOnibus(Onibus onibus) {
        this.onibus = onibus;
    }
}
