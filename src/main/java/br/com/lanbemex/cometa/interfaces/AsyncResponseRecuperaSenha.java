/*
 * Callback through which a RedefinirSenhaDTO result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.dto.RedefinirSenhaDTO;

public interface AsyncResponseRecuperaSenha {
    
	public void recuperaSenha(RedefinirSenhaDTO senha);
}
