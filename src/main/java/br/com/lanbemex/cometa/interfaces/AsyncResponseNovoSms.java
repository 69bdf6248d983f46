/*
 * Shares the processFinish(ClienteApp) signature with the SMS, trip and history callbacks.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.ClienteApp;

public interface AsyncResponseNovoSms {
	
	void processFinish(ClienteApp cliente);

}
