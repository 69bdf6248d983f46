/*
 * Holds a single Erro, which stays null until setErro is called.
 */
package br.com.lanbemex.cometa.dto;

public class RedefinicaoDeSenhaDTO {

	private Erro erro;

	public Erro getErro() {
		return erro;
	}

	public void setErro(Erro erro) {
		this.erro = erro;
	}

}
