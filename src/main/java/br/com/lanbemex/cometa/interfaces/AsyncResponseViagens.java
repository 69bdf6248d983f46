/*
 * Trip-query callback; MinhasViagensFragment implements it together with AsyncResponseHistorico in
 * one method.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.ClienteApp;

public interface AsyncResponseViagens {
	
	void processFinish(ClienteApp cliente);

}
