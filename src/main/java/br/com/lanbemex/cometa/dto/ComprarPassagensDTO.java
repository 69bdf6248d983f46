/*
 * Carries a ticket search between screens: the client, origin and destination places, outbound and
 * return dates, two direction enums and the chosen service. It has no logic; each field is null
 * until its setter runs. Because it is Serializable, serializing it succeeds only if ClienteApp,
 * Localidade and Servico are serializable too; Calendar and enums already are.
 */
package br.com.lanbemex.cometa.dto;

import br.com.lanbemex.cometa.enums.SentidoEnum;
import br.com.lanbemex.cometa.enums.SentidoViagemEnum;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.Servico;

import java.io.Serializable;
import java.util.Calendar;

public class ComprarPassagensDTO implements Serializable{

	private ClienteApp clienteApp;
	private Localidade localidadeOrigem;
	private Localidade localidadeDestino;
	/**
	 * Kept as Calendar objects rather than text, so the date and time keep their full value with
	 * no format chosen here.
	 */
	private Calendar dataIda;
	private Calendar dataRetorno;
	/**
	 * Two separate direction enums are stored; setting one does not change the other.
	 */
	private SentidoEnum sentidoEnum;
	private SentidoViagemEnum sentidoViagemEnum;
	/**
	 * The selected service; null until setServico is called.
	 */
	private Servico servico;


	public ClienteApp getClienteApp() {
		return clienteApp;
	}

	public void setClienteApp(ClienteApp clienteApp) {
		this.clienteApp = clienteApp;
	}

	public Servico getServico() {
		return servico;
	}

	public void setServico(Servico servico) {
		this.servico = servico;
	}

	public Localidade getLocalidadeOrigem() {
		return localidadeOrigem;
	}

	public void setLocalidadeOrigem(Localidade localidadeOrigem) {
		this.localidadeOrigem = localidadeOrigem;
	}

	public Localidade getLocalidadeDestino() {
		return localidadeDestino;
	}

	public void setLocalidadeDestino(Localidade localidadeDestino) {
		this.localidadeDestino = localidadeDestino;
	}

	public SentidoEnum getSentidoEnum() {
		return sentidoEnum;
	}

	public void setSentidoEnum(SentidoEnum sentidoEnum) {
		this.sentidoEnum = sentidoEnum;
	}

	public Calendar getDataIda() {
		return dataIda;
	}

	public void setDataIda(Calendar dataIda) {
		this.dataIda = dataIda;
	}

	public Calendar getDataRetorno() {
		return dataRetorno;
	}

	public void setDataRetorno(Calendar dataRetorno) {
		this.dataRetorno = dataRetorno;
	}

	public SentidoViagemEnum getSentidoViagemEnum() {
		return sentidoViagemEnum;
	}

	public void setSentidoViagemEnum(SentidoViagemEnum sentidoViagemEnum) {
		this.sentidoViagemEnum = sentidoViagemEnum;
	}

}
