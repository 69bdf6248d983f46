/*
 * Pairs a list of Localidade with an Erro status and defines no equals, so instances compare by
 * identity.
 */
package br.com.lanbemex.cometa.json;

import java.util.ArrayList;
import java.util.List;

public class ListaLocalidade
{
	private List<Localidade> lsLocalidade;

	private Erro erro;

	public List<Localidade> getLsLocalidade ()
	{
		return lsLocalidade;
	}

	/**
	 * The setter accepts only ArrayList while the getter returns List, so a caller holding another
	 * List type must copy into an ArrayList first.
	 */
	public void setLsLocalidade (ArrayList<Localidade> lsLocalidade)
	{
		this.lsLocalidade = lsLocalidade;
	}

	public Erro getErro ()
	{
		return erro;
	}

	public void setErro (Erro erro)
	{
		this.erro = erro;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [lsLocalidade = "+lsLocalidade+", erro = "+erro+"]";
	}
}
