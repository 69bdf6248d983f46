/*
 * Holds nine values: origem, destino, empresa, servico and pagamentoId strings, the dataCompra,
 * dataViagem and dataChegada strings, and a list of ListaPoltronas. Equality, hashing and toString
 * each cover all nine. Two instances match only when every string and the whole seat list agree.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ListaHistorico implements Serializable
{

	private String destino;

	private String pagamentoId;

	private String servico;

	/**
	 * Compared with List.equals in element order, so equality here also depends on the equals
	 * defined by ListaPoltronas.
	 */
	private List<ListaPoltronas> lsPoltronas;

	/**
	 * Dates are held as raw strings, so equality compares text exactly. Two strings naming the
	 * same moment in different formats are unequal, and this class offers no date ordering.
	 */
	private String dataChegada;

	private String empresa;

	private String dataCompra;

	private String origem;

	private String dataViagem;

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public String getPagamentoId() {
		return pagamentoId;
	}

	public void setPagamentoId(String pagamentoId) {
		this.pagamentoId = pagamentoId;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String servico) {
		this.servico = servico;
	}

	public List<ListaPoltronas> getLsPoltronas() {
		return lsPoltronas;
	}

	public void setLsPoltronas(List<ListaPoltronas> lsPoltronas) {
		this.lsPoltronas = lsPoltronas;
	}

	public String getDataChegada() {
		return dataChegada;
	}

	public void setDataChegada(String dataChegada) {
		this.dataChegada = dataChegada;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getDataCompra() {
		return dataCompra;
	}

	public void setDataCompra(String dataCompra) {
		this.dataCompra = dataCompra;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public String getDataViagem() {
		return dataViagem;
	}

	public void setDataViagem(String dataViagem) {
		this.dataViagem = dataViagem;
	}

	@Override
	public boolean equals ( Object o ) {
		if ( this == o ) return true;
		if ( o == null || getClass () != o.getClass () ) return false;
		ListaHistorico that = ( ListaHistorico ) o;
		// The nine terms short-circuit from left to right, and any null field matches only a null
		// in the other instance.
		return Objects.equals ( destino , that.destino ) &&
			Objects.equals ( pagamentoId , that.pagamentoId ) &&
			Objects.equals ( servico , that.servico ) &&
			Objects.equals ( lsPoltronas , that.lsPoltronas ) &&
			Objects.equals ( dataChegada , that.dataChegada ) &&
			Objects.equals ( empresa , that.empresa ) &&
			Objects.equals ( dataCompra , that.dataCompra ) &&
			Objects.equals ( origem , that.origem ) &&
			Objects.equals ( dataViagem , that.dataViagem );
	}

	@Override
	public int hashCode () {
		// The hash is built from the same nine values, so changing any field after the object is
		// stored as a hash key moves it to another bucket.
		return Objects.hash ( destino , pagamentoId , servico , lsPoltronas , dataChegada , empresa , dataCompra , origem , dataViagem );
	}

	@Override
	public String toString () {
		return "ListaHistorico{" +
			"destino='" + destino + '\'' +
			", pagamentoId='" + pagamentoId + '\'' +
			", servico='" + servico + '\'' +
			", lsPoltronas=" + lsPoltronas +
			", dataChegada='" + dataChegada + '\'' +
			", empresa='" + empresa + '\'' +
			", dataCompra='" + dataCompra + '\'' +
			", origem='" + origem + '\'' +
			", dataViagem='" + dataViagem + '\'' +
			'}';
	}
}
