/*
 * Single no-argument callback, abrirMinhasViagens, implemented by the hosting class.
 */
package br.com.lanbemex.cometa.interfaces;

public interface AsyncResponseComprovantePagamento {
	
	void abrirMinhasViagens();

}
