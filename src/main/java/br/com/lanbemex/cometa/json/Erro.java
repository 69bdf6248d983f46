/*
 * Status object used by several response classes, holding error and alert flags with their
 * descriptions plus a session-validity flag. It defines no equals or hashCode, so every containing
 * class that compares it gets identity semantics.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;

public class Erro implements Serializable
{

	/**
	 * Primitive booleans default to false, so an instance whose flags were never set reads as an
	 * invalid session with no error and no alert.
	 */
	private boolean sessionValid;

	private String descricaoAlerta;

	private String descricaoErro;

	private boolean ocorreuErro;

	private boolean ocorreuAlerta;

	public boolean getSessionValid() {
		return sessionValid;
	}

	public void setSessionValid(boolean sessionValid) {
		this.sessionValid = sessionValid;
	}

	public String getDescricaoAlerta() {
		return descricaoAlerta;
	}

	public void setDescricaoAlerta(String descricaoAlerta) {
		this.descricaoAlerta = descricaoAlerta;
	}

	public String getDescricaoErro() {
		return descricaoErro;
	}

	public void setDescricaoErro(String descricaoErro) {
		this.descricaoErro = descricaoErro;
	}

	public boolean getOcorreuErro() {
		return ocorreuErro;
	}

	public void setOcorreuErro(boolean ocorreuErro) {
		this.ocorreuErro = ocorreuErro;
	}

	public boolean getOcorreuAlerta() {
		return ocorreuAlerta;
	}

	public void setOcorreuAlerta(boolean ocorreuAlerta) {
		this.ocorreuAlerta = ocorreuAlerta;
	}

	@Override
	public String toString()
	{
		// The text is labelled ClassPojo rather than with the class name, so logged output shows
		// that label.
		return "ClassPojo [sessionValid = "+sessionValid+", descricaoAlerta = "+descricaoAlerta+", descricaoErro = "+descricaoErro+", ocorreuErro = "+ocorreuErro+", ocorreuAlerta = "+ocorreuAlerta+"]";
	}
}
