/*
 * Callback that passes one String, cdsegurancacartao, to the implementer through dialogCodigoCVV.
 */
package br.com.lanbemex.cometa.interfaces;

public interface AsyncResponseRetornoCodigoCVV {

    public void dialogCodigoCVV(String cdsegurancacartao);
}
