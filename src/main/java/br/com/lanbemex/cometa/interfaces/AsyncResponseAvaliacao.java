/*
 * Single callback that delivers an AvaliacaoViagemApp result to the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.AvaliacaoViagemApp;

public interface AsyncResponseAvaliacao {
	void processFinish(AvaliacaoViagemApp avaliacao);
}
