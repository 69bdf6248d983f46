/*
 * Bundles six request values: the id strings in ConfirmaVendaIds, client and session ids, the
 * seguro text, a CartaoApp and the DadosApp details. Equality and hashing cover all six fields, so
 * two instances match only when each nested object also reports equal. ConfirmaVendaIds and
 * DadosApp both compare field by field, so the comparison descends into their contents.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

public class ConfirmaVenda  implements Serializable
{

	private ConfirmaVendaIds confirmaVendaIds;

	private String clienteId;

	private CartaoApp cartaoApp;

	private String sessionId;

	private String seguro;

	private DadosApp dadosApp;

	public ConfirmaVendaIds getConfirmaVendaIds() {
		return confirmaVendaIds;
	}

	public void setConfirmaVendaIds(ConfirmaVendaIds confirmaVendaIds) {
		this.confirmaVendaIds = confirmaVendaIds;
	}

	public String getClienteId() {
		return clienteId;
	}

	public void setClienteId(String clienteId) {
		this.clienteId = clienteId;
	}

	public CartaoApp getCartaoApp() {
		return cartaoApp;
	}

	public void setCartaoApp(CartaoApp cartaoApp) {
		this.cartaoApp = cartaoApp;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSeguro() {
		return seguro;
	}

	public void setSeguro(String seguro) {
		this.seguro = seguro;
	}

	public DadosApp getDadosApp() {
		return dadosApp;
	}

	public void setDadosApp(DadosApp dadosApp) {
		this.dadosApp = dadosApp;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		// Exact class matching means a subclass instance is never equal to a ConfirmaVenda.
		if ( o == null || getClass () != o.getClass () ) return false;
		ConfirmaVenda that = ( ConfirmaVenda ) o;
		return Objects.equals ( confirmaVendaIds , that.confirmaVendaIds ) &&
			Objects.equals ( clienteId , that.clienteId ) &&
			Objects.equals ( cartaoApp , that.cartaoApp ) &&
			Objects.equals ( sessionId , that.sessionId ) &&
			Objects.equals ( seguro , that.seguro ) &&
			Objects.equals ( dadosApp , that.dadosApp );
	}

	@Override
	public int hashCode () {
		// Objects.hash accepts null fields, so a partly filled instance still hashes, and each
		// nested object adds its own hashCode.
		return Objects.hash ( confirmaVendaIds , clienteId , cartaoApp , sessionId , seguro , dadosApp );
	}

	@Override
	public String toString () {
		// Nested objects are appended through their own toString, so the ConfirmaVendaIds and
		// DadosApp renderings appear inline.
		return "ConfirmaVenda{" +
			"confirmaVendaIds=" + confirmaVendaIds +
			", clienteId='" + clienteId + '\'' +
			", cartaoApp=" + cartaoApp +
			", sessionId='" + sessionId + '\'' +
			", seguro='" + seguro + '\'' +
			", dadosApp=" + dadosApp +
			'}';
	}
}
