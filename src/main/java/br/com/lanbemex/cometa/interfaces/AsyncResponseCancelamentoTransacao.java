/*
 * Callback for CancelamentoTransacaoTask; MinhasViagensFragment implements it to show the
 * cancellation outcome.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.CancelamentoTransacaoDTO;

public interface AsyncResponseCancelamentoTransacao {
	
	void processFinish(CancelamentoTransacaoDTO cancelamentoTransacao);

}
