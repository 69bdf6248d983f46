/*
 * Holds a numeric plataforma plus dispositivo, versaoAplicativo and token strings. It is nested in
 * ConfirmaVenda, so its field-by-field equals and hashCode feed into that class's comparison.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

public class DadosApp implements Serializable
{
	/**
	 * A boxed Integer, so an unset platform stays null rather than 0; equals, hashCode and
	 * toString all accept null here, and toString prints plataforma=null.
	 */
	private Integer plataforma;
	private String dispositivo;
	private String versaoAplicativo;
	private String token;

	public Integer getPlataforma() {
		return plataforma;
	}

	public void setPlataforma(Integer plataforma) {
		this.plataforma = plataforma;
	}

	public String getDispositivo() {
		return dispositivo;
	}

	public void setDispositivo(String dispositivo) {
		this.dispositivo = dispositivo;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public void setVersaoAplicativo(String versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		DadosApp dadosApp = ( DadosApp ) o;
		// The Integer goes through Integer.equals, so values compare by number, not by box
		// identity: two separately boxed 1000 values still match.
		return Objects.equals ( plataforma , dadosApp.plataforma ) &&
			Objects.equals ( dispositivo , dadosApp.dispositivo ) &&
			Objects.equals ( versaoAplicativo , dadosApp.versaoAplicativo ) &&
			Objects.equals ( token , dadosApp.token );
	}

	@Override
	public int hashCode () {
		return Objects.hash ( plataforma , dispositivo , versaoAplicativo , token );
	}

	@Override
	public String toString () {
		return "DadosApp{" +
			"plataforma=" + plataforma +
			", dispositivo='" + dispositivo + '\'' +
			", versaoAplicativo='" + versaoAplicativo + '\'' +
			", token='" + token + '\'' +
			'}';
	}
}
