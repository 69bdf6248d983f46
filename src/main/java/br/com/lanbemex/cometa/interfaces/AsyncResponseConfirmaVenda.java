/*
 * Callback through which a ConfirmacaoVendaDTO result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.ConfirmacaoVendaDTO;

public interface AsyncResponseConfirmaVenda {
	
	void processFinish(ConfirmacaoVendaDTO confirmacaoVenda);
}
