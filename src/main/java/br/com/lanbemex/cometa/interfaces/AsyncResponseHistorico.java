/*
 * History callback with the same signature as AsyncResponseViagens, so one implementing method
 * serves both.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.ClienteApp;

public interface AsyncResponseHistorico {
	
	void processFinish(ClienteApp cliente);

}
