package br.com.lanbemex.cometa.json;

/**
 * Um lugar do mapa do onibus: x e a fileira, y a coluna; numero vazio e um lugar sem poltrona.
 */
public class MapaPoltrona {

    private String numero;
    private boolean disponivel;
    private String x;
    private String y;

    public String getNumero() {
        return numero;
    }

    public boolean isDisponivel() {
        return disponivel;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
