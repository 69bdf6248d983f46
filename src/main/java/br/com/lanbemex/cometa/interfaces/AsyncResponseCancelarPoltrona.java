/*
 * Callback through which a CancelamentoPoltronaDTO result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.CancelamentoPoltronaDTO;

public interface AsyncResponseCancelarPoltrona {

	void cancelamentoPoltrona(CancelamentoPoltronaDTO cancelamentoPoltrona);

}
