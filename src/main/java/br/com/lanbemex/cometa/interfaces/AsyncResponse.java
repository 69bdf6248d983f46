/*
 * Callback through which a ListaLocalidade result reaches its implementer via buscaDestino.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.response.ListaLocalidade;

public interface AsyncResponse {
	
	void buscaDestino(ListaLocalidade localidades);

}
