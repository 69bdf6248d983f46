package br.com.lanbemex.cometa.dto;

import java.io.Serializable;

/**
 * Localidade da pesquisa de origem e destino; viaja como extra Serializable. toString() e o texto
 * que as telas de servico e poltronas mostram.
 */
public class Localidade implements Serializable {

	private String id;

	private String cidade;

	private String uf;

	public String getId() {
		return id;
	}

	public String getCidade() {
		return cidade;
	}

	public String getUf() {
		return uf;
	}

	@Override
	public String toString() {
		return cidade;
	}
}
