/*
 * Holds the result flags and messages of a server call: whether the session is valid, whether an
 * error or an alert occurred, and their descriptions. A new Erro has every boolean false and both
 * texts null, so it reports no error, no alert and an invalid session.
 */
package br.com.lanbemex.cometa.dto;

import java.io.Serializable;

public class Erro implements Serializable{

	private boolean sessionValid;

	private String descricaoAlerta;

	private String descricaoErro;

	private boolean ocorreuErro;

	private boolean ocorreuAlerta;

	/**
	 * Boolean getters use the get prefix rather than is.
	 */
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
	public String toString() {
		// Labels the output "ClassPojo" rather than the class name; it prints every field,
		// including null texts.
		return "ClassPojo [sessionValid = " + sessionValid + ", descricaoAlerta = " + descricaoAlerta + ", descricaoErro = " + descricaoErro + ", ocorreuErro = " + ocorreuErro + ", ocorreuAlerta = " + ocorreuAlerta + "]";
	}
}
