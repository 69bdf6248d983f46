/*
 * Envelope holding one DadosPagamento, with equality, hashing and toString delegated to it.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class DadosPagamentoDTO
{
	private DadosPagamento dadosPagamento;

	public DadosPagamento getDadosPagamento() {
		return dadosPagamento;
	}

	public void setDadosPagamento(DadosPagamento dadosPagamento) {
		this.dadosPagamento = dadosPagamento;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		DadosPagamentoDTO that = ( DadosPagamentoDTO ) o;
		// Comparing two envelopes inherits the reference-based erro check inside DadosPagamento,
		// and two null contents compare equal.
		return Objects.equals ( dadosPagamento , that.dadosPagamento );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( dadosPagamento );
	}

	@Override
	public String toString () {
		return "DadosPagamentoDTO{" +
			"dadosPagamento=" + dadosPagamento +
			'}';
	}
}
