/*
 * Pairs an Erro status with a list of Servico entries. It overrides neither equals nor hashCode,
 * so two instances are equal only when they are the same object.
 */
package br.com.lanbemex.cometa.json;

import java.util.List;

public class ConsultaServicos
{

	private Erro erro;

	private List<Servico> lsServicos;

	public Erro getErro() {
		return erro;
	}

	public void setErro(Erro erro) {
		this.erro = erro;
	}

	public List<Servico> getLsServicos() {
		return lsServicos;
	}

	public void setLsServicos(List<Servico> lsServicos) {
		this.lsServicos = lsServicos;
	}

	@Override
	public String toString()
	{
		return "ConsultaServicos{" +
			"erro=" + erro +
			", lsServicos=" + lsServicos +
			'}';
	}
}
