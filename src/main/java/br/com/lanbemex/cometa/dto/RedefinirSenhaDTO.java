/*
 * Wraps a RedefinicaoDeSenhaDTO, so the Erro is reached as getRedefinicaoDeSenha().getErro();
 * either level may be null.
 */
package br.com.lanbemex.cometa.dto;

public class RedefinirSenhaDTO {

	private RedefinicaoDeSenhaDTO redefinicaoDeSenha;

	public RedefinicaoDeSenhaDTO getRedefinicaoDeSenha() {
		return redefinicaoDeSenha;
	}

	public void setRedefinicaoDeSenha(RedefinicaoDeSenhaDTO redefinicaoDeSenha) {
		this.redefinicaoDeSenha = redefinicaoDeSenha;
	}

}
