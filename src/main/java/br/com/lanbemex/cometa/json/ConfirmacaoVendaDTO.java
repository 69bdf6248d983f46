/*
 * Serializable envelope around one ConfirmacaoVenda. Its equals, hashCode and toString each defer
 * to the wrapped value.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

public class ConfirmacaoVendaDTO implements Serializable
{
	private ConfirmacaoVenda confirmacaoVenda;

	public ConfirmacaoVenda getConfirmacaoVenda() {
		return confirmacaoVenda;
	}

	public void setConfirmacaoVenda(ConfirmacaoVenda confirmacaoVenda) {
		this.confirmacaoVenda = confirmacaoVenda;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		ConfirmacaoVendaDTO that = ( ConfirmacaoVendaDTO ) o;
		// Objects.equals treats two null contents as equal, so two empty wrappers compare equal
		// and hash alike.
		return Objects.equals ( confirmacaoVenda , that.confirmacaoVenda );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( confirmacaoVenda );
	}

	@Override
	public String toString () {
		return "ConfirmacaoVendaDTO{" +
			"confirmacaoVenda=" + confirmacaoVenda +
			'}';
	}
}
