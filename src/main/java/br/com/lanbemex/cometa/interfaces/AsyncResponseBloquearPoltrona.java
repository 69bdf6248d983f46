/*
 * Callback through which a BloqueioPoltronaDTO result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.BloqueioPoltronaDTO;

public interface AsyncResponseBloquearPoltrona {

	void bloqueioPoltrona(BloqueioPoltronaDTO bloqueiopoltrona);

}
