/*
 * Combines an Erro status, a msgVoucher text and a Pagamento object, and DadosPagamentoDTO wraps
 * it one level up.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class DadosPagamento
{

	private Erro erro;

	private String msgVoucher;

	private Pagamento pagamento;

	public Erro getErro ()
	{
		return erro;
	}

	public void setErro (Erro erro)
	{
		this.erro = erro;
	}

	public String getMsgVoucher ()
	{
		return msgVoucher;
	}

	public void setMsgVoucher (String msgVoucher)
	{
		this.msgVoucher = msgVoucher;
	}

	public Pagamento getPagamento ()
	{
		return pagamento;
	}

	public void setPagamento (Pagamento pagamento)
	{
		this.pagamento = pagamento;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		DadosPagamento that = ( DadosPagamento ) o;
		// Erro has no equals override, so this first term is a reference comparison. Two instances
		// with distinct Erro objects carrying the same flags are unequal, and hashCode likewise
		// uses the identity hash of erro.
		return Objects.equals ( erro , that.erro ) &&
			Objects.equals ( msgVoucher , that.msgVoucher ) &&
			Objects.equals ( pagamento , that.pagamento );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( erro , msgVoucher , pagamento );
	}

	@Override
	public String toString () {
		return "DadosPagamento{" +
			"erro=" + erro +
			", msgVoucher='" + msgVoucher + '\'' +
			", pagamento=" + pagamento +
			'}';
	}
}
