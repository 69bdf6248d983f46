/*
 * Carries a pagamentoId, a dataCompra string, a list of ListaViagem entries and an Erro holder,
 * and ConfirmacaoVendaDTO wraps it. Equality and hashing span all four fields.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ConfirmacaoVenda implements Serializable
{

	private String pagamentoId;

	private Erro erro;

	/**
	 * Compared with List.equals, which goes in order, so the same entries in a different order
	 * make two instances unequal.
	 */
	private List<ListaViagem> lsViagem;

	private String dataCompra;

	public String getPagamentoId() {
		return pagamentoId;
	}

	public void setPagamentoId(String pagamentoId) {
		this.pagamentoId = pagamentoId;
	}

	public Erro getErro() {
		return erro;
	}

	public void setErro(Erro erro) {
		this.erro = erro;
	}

	public List<ListaViagem> getLsViagem() {
		return lsViagem;
	}

	public void setLsViagem(List<ListaViagem> lsViagem) {
		this.lsViagem = lsViagem;
	}

	public String getDataCompra() {
		return dataCompra;
	}

	public void setDataCompra(String dataCompra) {
		this.dataCompra = dataCompra;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		ConfirmacaoVenda that = ( ConfirmacaoVenda ) o;
		// Erro does not override equals or hashCode, so this term compares erro by reference. Two
		// instances holding separately built but identical Erro objects are therefore not equal.
		return Objects.equals ( pagamentoId , that.pagamentoId ) &&
			Objects.equals ( erro , that.erro ) &&
			Objects.equals ( lsViagem , that.lsViagem ) &&
			Objects.equals ( dataCompra , that.dataCompra );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( pagamentoId , erro , lsViagem , dataCompra );
	}

	@Override
	public String toString () {
		return "ConfirmacaoVenda{" +
			"pagamentoId='" + pagamentoId + '\'' +
			", erro=" + erro +
			", lsViagem=" + lsViagem +
			", dataCompra='" + dataCompra + '\'' +
			'}';
	}
}
