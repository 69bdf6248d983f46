/*
 * Carries a locality search result: an error object and a list of Localidade entries, read back by
 * the destination and origin tasks from the parsed LocalidadeDTO.
 */
package br.com.lanbemex.cometa.response;

import br.com.lanbemex.cometa.dto.Erro;
import br.com.lanbemex.cometa.dto.Localidade;

import java.util.List;

public class ListaLocalidade {

	private Erro erro;

	private List<Localidade> lsLocalidade;

	public List<Localidade> getLsLocalidade() {
		return lsLocalidade;
	}

	public void setLsLocalidade(List<Localidade> lsLocalidade) {
		this.lsLocalidade = lsLocalidade;
	}

	public Erro getErro() {
		return erro;
	}

	public void setErro(Erro erro) {
		this.erro = erro;
	}

}
