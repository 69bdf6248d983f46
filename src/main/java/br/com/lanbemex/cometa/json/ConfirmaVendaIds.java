/*
 * Holds four strings as one Serializable group nested inside ConfirmaVenda, with equality over all
 * four so that a ConfirmaVenda comparison descends into it.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

public class ConfirmaVendaIds implements Serializable
{
	/**
	 * Each plural-named field is a single String rather than a list, so the class itself imposes
	 * no structure on several values.
	 */
	private String documentos;
	private String ids;
	private String fidelidades;
	private String nomes;

	public String getDocumentos() {
		return documentos;
	}

	public void setDocumentos(String documentos) {
		this.documentos = documentos;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getFidelidades() {
		return fidelidades;
	}

	public void setFidelidades(String fidelidades) {
		this.fidelidades = fidelidades;
	}

	public String getNomes() {
		return nomes;
	}

	public void setNomes(String nomes) {
		this.nomes = nomes;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		ConfirmaVendaIds that = ( ConfirmaVendaIds ) o;
		// Null on both sides counts as equal through Objects.equals, so two freshly built
		// instances with nothing set compare equal.
		return Objects.equals ( documentos , that.documentos ) &&
			Objects.equals ( ids , that.ids ) &&
			Objects.equals ( fidelidades , that.fidelidades ) &&
			Objects.equals ( nomes , that.nomes );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( documentos , ids , fidelidades , nomes );
	}

	@Override
	public String toString () {
		return "ConfirmaVendaIds{" +
			"documentos='" + documentos + '\'' +
			", ids='" + ids + '\'' +
			", fidelidades='" + fidelidades + '\'' +
			", nomes='" + nomes + '\'' +
			'}';
	}
}
