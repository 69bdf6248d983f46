/*
 * Records a purchased trip as strings for places, service, company, payment id and three dates,
 * plus the list of seats bought. It is Serializable, and its ListaPoltronas elements are
 * Serializable too. Equality, hash and toString cover all nine fields and reach into each seat
 * through the list.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ListaViagem implements Serializable {

    private String destino;

    /**
     * Kept as text like every other scalar here. It takes part in equality, so the same trip
     * stored under two payment ids counts as two trips.
     */
    private String pagamentoId;

    private String servico;

    private List<ListaPoltronas> lsPoltronas;

    private String dataChegada;

    private String empresa;

    private String dataCompra;

    /**
     * A plain string, in contrast to ListaReservas, whose origin and destination are Localidade
     * objects.
     */
    private String origem;

    private String dataViagem;

    public String getDestino ()
    {
        return destino;
    }

    public void setDestino (String destino) {      this.destino = destino; }

    public String getPagamentoId ()
    {
        return pagamentoId;
    }

    public void setPagamentoId (String pagamentoId)
    {
        this.pagamentoId = pagamentoId;
    }

    public String getServico ()
    {
        return servico;
    }

    public void setServico (String servico)
    {
        this.servico = servico;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it alter this trip's
     * equality and hash.
     */
    public List<ListaPoltronas> getLsPoltronas() {
        return lsPoltronas;
    }

    public void setLsPoltronas(List<ListaPoltronas> lsPoltronas) {
        this.lsPoltronas = lsPoltronas;
    }

    public String getDataChegada ()
    {
        return dataChegada;
    }

    public void setDataChegada (String dataChegada)
    {
        this.dataChegada = dataChegada;
    }

    public String getEmpresa ()
    {
        return empresa;
    }

    public void setEmpresa (String empresa)
    {
        this.empresa = empresa;
    }

    public String getDataCompra ()
    {
        return dataCompra;
    }

    public void setDataCompra (String dataCompra)
    {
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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListaViagem that = (ListaViagem) o;
        // Dates are compared as strings, so the same day written in two formats makes the trips
        // unequal. Seat lists must match element by element and in order.
        return Objects.equals(destino, that.destino) && Objects.equals(pagamentoId, that.pagamentoId) && Objects.equals(servico, that.servico) && Objects.equals(lsPoltronas, that.lsPoltronas) && Objects.equals(dataChegada, that.dataChegada) && Objects.equals(empresa, that.empresa) && Objects.equals(dataCompra, that.dataCompra) && Objects.equals(origem, that.origem) && Objects.equals(dataViagem, that.dataViagem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(destino, pagamentoId, servico, lsPoltronas, dataChegada, empresa, dataCompra, origem, dataViagem);
    }

    @Override
    public String toString() {
        return "ListaViagem{" +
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
