/*
 * Callback through which a DadosPagamentoDTO result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.DadosPagamentoDTO;

public interface AsyncResponseDadosPagamento {
	
	void processFinish(DadosPagamentoDTO dadosPagamento);

}
