/*
 * Pairs a list of ConteudoInstitucionalEmpresa entries with an Erro status, with equality and
 * hashing over both.
 */
package br.com.lanbemex.cometa.json;

import java.util.List;
import java.util.Objects;

public class InstitucionalEmpresa
{
	private List<ConteudoInstitucionalEmpresa> lsConteudoInstitucionalEmpresa;

	private Erro erro;

	public List<ConteudoInstitucionalEmpresa> getLsConteudoInstitucionalEmpresa() {
		return lsConteudoInstitucionalEmpresa;
	}

	public void setLsConteudoInstitucionalEmpresa(List<ConteudoInstitucionalEmpresa> lsConteudoInstitucionalEmpresa) {
		this.lsConteudoInstitucionalEmpresa = lsConteudoInstitucionalEmpresa;
	}

	public Erro getErro() {
		return erro;
	}

	public void setErro(Erro erro) {
		this.erro = erro;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		InstitucionalEmpresa that = ( InstitucionalEmpresa ) o;
		// The list is compared element by element in order. Erro has no equals override, so erro
		// compares by reference: equality holds only when both instances share the same Erro
		// object or both are null.
		return Objects.equals ( lsConteudoInstitucionalEmpresa , that.lsConteudoInstitucionalEmpresa ) &&
			Objects.equals ( erro , that.erro );
	}

	@Override
	public int hashCode () {
		// Mixes the list's content hash with erro's identity hash, which matches the comparison
		// made in equals.
		return Objects.hash ( lsConteudoInstitucionalEmpresa , erro );
	}

	@Override
	public String toString () {
		return "InstitucionalEmpresa{" +
			"lsConteudoInstitucionalEmpresa=" + lsConteudoInstitucionalEmpresa +
			", erro=" + erro +
			'}';
	}
}
