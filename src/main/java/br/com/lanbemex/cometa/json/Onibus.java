package br.com.lanbemex.cometa.json;

import java.util.List;

/**
 * Mapa de poltronas de um servico, como /buscaOnibus o devolve.
 */
public class Onibus {

    private Erro erro;
    private List<MapaPoltrona> mapaPoltrona;

    public Erro getErro() {
        return erro;
    }

    public List<MapaPoltrona> getMapaPoltrona() {
        return mapaPoltrona;
    }
}
