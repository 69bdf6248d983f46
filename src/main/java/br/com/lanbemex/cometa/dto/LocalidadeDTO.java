/*
 * Wraps one ListaLocalidade so it can be passed on as a single object; null until set.
 */
package br.com.lanbemex.cometa.dto;

import br.com.lanbemex.cometa.response.ListaLocalidade;

public class LocalidadeDTO {

	private ListaLocalidade listaLocalidade;

	public ListaLocalidade getListaLocalidade() {
		return listaLocalidade;
	}

	public void setListaLocalidade(ListaLocalidade listaLocalidade) {
		this.listaLocalidade = listaLocalidade;
	}

}
