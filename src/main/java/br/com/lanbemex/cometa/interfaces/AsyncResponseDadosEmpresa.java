/*
 * Callback through which an InstitucionalEmpresa result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.InstitucionalEmpresa;

public interface AsyncResponseDadosEmpresa {
	
	void processFinish(InstitucionalEmpresa institucionalEmpresa);

}
