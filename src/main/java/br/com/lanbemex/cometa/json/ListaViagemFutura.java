/*
 * Has the same nine fields, types and equality rules as ListaViagem but is a separate class. The
 * exact-class test in equals means a ListaViagem and a ListaViagemFutura with identical contents
 * are never equal, even though their hashCode values match. Instances are Serializable, and
 * toString labels them ListaViagemFutura so the two can be told apart in logs.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ListaViagemFutura implements Serializable {

    private String destino;

    private String pagamentoId;

    private String servico;

    /**
     * A null list and an empty list are different states: equals treats them as unequal, and
     * toString prints null for the first and the list's own text for the second.
     */
    private List<ListaPoltronas> lsPoltronas;

    private String dataChegada;

    private String empresa;

    private String dataCompra;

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
     * The getter and setter share one reference with the caller and make no copy, so changing the
     * list after this object goes into a hash-based collection changes its hash.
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
        ListaViagemFutura that = (ListaViagemFutura) o;
        // Each of the nine fields is matched with Objects.equals, so any field may be null and a
        // null matches only a null.
        return Objects.equals(destino, that.destino) && Objects.equals(pagamentoId, that.pagamentoId) && Objects.equals(servico, that.servico) && Objects.equals(lsPoltronas, that.lsPoltronas) && Objects.equals(dataChegada, that.dataChegada) && Objects.equals(empresa, that.empresa) && Objects.equals(dataCompra, that.dataCompra) && Objects.equals(origem, that.origem) && Objects.equals(dataViagem, that.dataViagem);
    }

    @Override
    public int hashCode() {
        // Lists the fields in the same order as equals. Reordering the arguments would change the
        // hash values but not which objects are equal.
        return Objects.hash(destino, pagamentoId, servico, lsPoltronas, dataChegada, empresa, dataCompra, origem, dataViagem);
    }

    @Override
    public String toString() {
        return "ListaViagemFutura{" +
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
