/*
 * Callback through which an AppCarrinho result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.AppCarrinho;

public interface AsyncResponseCarrinhoOnline {

	void carrinhoOnline(AppCarrinho appCarrinho);
}
