/*
 * Wraps a single ConfirmaVenda, and equals, hashCode and toString all defer to it, so two wrappers
 * are equal exactly when their contents are.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class ConfirmaVendaDTO
{
	private ConfirmaVenda confirmaVenda;

	public ConfirmaVenda getConfirmaVenda() {
		return confirmaVenda;
	}

	public void setConfirmaVenda(ConfirmaVenda confirmaVenda) {
		this.confirmaVenda = confirmaVenda;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		ConfirmaVendaDTO that = ( ConfirmaVendaDTO ) o;
		// Two wrappers whose content is null compare equal and share a hash.
		return Objects.equals ( confirmaVenda , that.confirmaVenda );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( confirmaVenda );
	}

	@Override
	public String toString () {
		return "ConfirmaVendaDTO{" +
			"confirmaVenda=" + confirmaVenda +
			'}';
	}
}
