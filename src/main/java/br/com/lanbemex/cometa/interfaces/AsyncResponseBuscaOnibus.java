/*
 * Callback through which an Onibus result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.Onibus;

public interface AsyncResponseBuscaOnibus {

    void buscaOnibus(Onibus onibus);
}
