/*
 * Single no-argument callback, abrirHome, implemented by the hosting class.
 */
package br.com.lanbemex.cometa.interfaces;

public interface AsyncResponseHome {

    public void abrirHome();
}
