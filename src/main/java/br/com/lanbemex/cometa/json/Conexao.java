/*
 * Holds four independent text values with value-based equality, so two separately built instances
 * compare equal when all four strings match, null matching null.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class Conexao
{
	private String servicoConexao;
	private String dia;
	private String via;
	private String localidadeConexao;

	public String getServicoConexao ()
	{
		return servicoConexao;
	}

	public void setServicoConexao (String servicoConexao)
	{
		this.servicoConexao = servicoConexao;
	}

	public String getDia ()
	{
		return dia;
	}

	public void setDia (String dia)
	{
		this.dia = dia;
	}

	public String getVia ()
	{
		return via;
	}

	public void setVia (String via)
	{
		this.via = via;
	}

	public String getLocalidadeConexao ()
	{
		return localidadeConexao;
	}

	public void setLocalidadeConexao (String localidadeConexao)
	{
		this.localidadeConexao = localidadeConexao;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		// Comparing exact classes instead of using instanceof means a subclass instance never
		// equals a Conexao, which keeps equals symmetric.
		if ( o == null || getClass () != o.getClass () ) return false;
		Conexao conexao = ( Conexao ) o;
		return Objects.equals ( servicoConexao , conexao.servicoConexao ) &&
			Objects.equals ( dia , conexao.dia ) &&
			Objects.equals ( via , conexao.via ) &&
			Objects.equals ( localidadeConexao , conexao.localidadeConexao );
	}

	@Override
	public int hashCode () {
		// Hashes the same four fields that equals compares; changing any of them after the object
		// is stored as a hash key moves it to another bucket.
		return Objects.hash ( servicoConexao , dia , via , localidadeConexao );
	}

	@Override
	public String toString () {
		return "Conexao{" +
			"servicoConexao='" + servicoConexao + '\'' +
			", dia='" + dia + '\'' +
			", via='" + via + '\'' +
			", localidadeConexao='" + localidadeConexao + '\'' +
			'}';
	}

}
