/*
 * Holds a numFidelidade, a list of ListaPontosPorClasse entries, a totalPontos count, a nome and
 * an emailObrigatorio flag. Equality and hashing cover all five fields.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Fidelidade implements Serializable
{

	private String numFidelidade;

	/**
	 * Compared with List.equals, so order matters: the same entries in a different order make two
	 * instances unequal.
	 */
	private List<ListaPontosPorClasse> lsPontosPorClasse;

	/**
	 * A boxed Integer, so an unset total is null rather than 0, and in equals null and 0 differ.
	 */
	private Integer totalPontos;

	private String nome;

	private boolean emailObrigatorio;

	public String getNumFidelidade() {
		return numFidelidade;
	}

	public void setNumFidelidade(String numFidelidade) {
		this.numFidelidade = numFidelidade;
	}

	public List<ListaPontosPorClasse> getLsPontosPorClasse() {
		return lsPontosPorClasse;
	}

	public void setLsPontosPorClasse(List<ListaPontosPorClasse> lsPontosPorClasse) {
		this.lsPontosPorClasse = lsPontosPorClasse;
	}

	public Integer getTotalPontos() {
		return totalPontos;
	}

	public void setTotalPontos(Integer totalPontos) {
		this.totalPontos = totalPontos;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Uses the is prefix for this boolean, unlike the get-prefixed boolean getters in Erro.
	 */
	public boolean isEmailObrigatorio() {
		return emailObrigatorio;
	}

	public void setEmailObrigatorio(boolean emailObrigatorio) {
		this.emailObrigatorio = emailObrigatorio;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		Fidelidade that = ( Fidelidade ) o;
		// The primitive flag is compared with == first because it cannot be null. Objects.hash
		// below boxes it to Boolean for hashing.
		return emailObrigatorio == that.emailObrigatorio &&
			Objects.equals ( numFidelidade , that.numFidelidade ) &&
			Objects.equals ( lsPontosPorClasse , that.lsPontosPorClasse ) &&
			Objects.equals ( totalPontos , that.totalPontos ) &&
			Objects.equals ( nome , that.nome );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( numFidelidade , lsPontosPorClasse , totalPontos , nome , emailObrigatorio );
	}

	@Override
	public String toString () {
		return "Fidelidade{" +
			"numFidelidade='" + numFidelidade + '\'' +
			", lsPontosPorClasse=" + lsPontosPorClasse +
			", totalPontos=" + totalPontos +
			", nome='" + nome + '\'' +
			", emailObrigatorio=" + emailObrigatorio +
			'}';
	}
}
