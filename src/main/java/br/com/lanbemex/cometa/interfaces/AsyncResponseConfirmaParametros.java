/*
 * Callback through which a ParametroConfirmaDTO result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.ParametroConfirmaDTO;

public interface AsyncResponseConfirmaParametros {
	
	void processFinish(ParametroConfirmaDTO parametroConfirma);

}
