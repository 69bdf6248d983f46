/*
 * Host callbacks: three screen-opening calls and a Boolean flag for cart purchases.
 * MinhasViagensFragment requires its host activity to implement this.
 */
package br.com.lanbemex.cometa.interfaces;

public interface AsyncResponseComprarPassagens {
	
	void abrirLogin();
	
	void abrirComprarPassagens();
	
	void abrirCartoes();

    void informaPossuiComprasCarrinho(Boolean possuiCarrinho);
}
