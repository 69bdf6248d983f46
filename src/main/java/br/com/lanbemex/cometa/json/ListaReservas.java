/*
 * Describes one reservation with origin and destination as Localidade objects, several text fields
 * and the list of seats booked. Equality, hashing and toString cover all nine fields and nest into
 * Localidade and each ListaPoltronas. Two reservations are therefore equal only when their seat
 * lists hold equal seats in the same order. Unlike ListaViagem and ListaViagemFutura, it does not
 * implement Serializable.
 */
package br.com.lanbemex.cometa.json;

import java.util.List;
import java.util.Objects;

public class ListaReservas {

    /**
     * Unlike ListaViagem, where origin and destination are plain strings, these are Localidade
     * objects, so equality here depends on Localidade's equals.
     */
    private Localidade origem;

    private Localidade destino;

    private String grupo;

    private String preco;

    private String servico;

    /**
     * The setter stores and the getter returns this same list reference, so callers that add or
     * remove seats through it change this reservation's equality and hash in place.
     */
    private List<ListaPoltronas> lsPoltronas;

    private String dataChegada;

    private String empresa;

    private String dataViagem;

    public Localidade getOrigem() {
        return origem;
    }

    public void setOrigem(Localidade origem) {
        this.origem = origem;
    }

    public Localidade getDestino() {
        return destino;
    }

    public void setDestino(Localidade destino) {
        this.destino = destino;
    }

    public String getGrupo ()
    {
        return grupo;
    }

    public void setGrupo (String grupo)
    {
        this.grupo = grupo;
    }

    public String getPreco ()
    {
        return preco;
    }

    public void setPreco (String preco)
    {
        this.preco = preco;
    }

    public String getServico ()
    {
        return servico;
    }

    public void setServico (String servico)
    {
        this.servico = servico;
    }

    public List<ListaPoltronas> getLsPoltronas ()
    {
        return lsPoltronas;
    }

    public void setLsPoltronas (List<ListaPoltronas> lsPoltronas)
    {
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
        ListaReservas that = (ListaReservas) o;
        // List equality is positional: seats [A, B] and [B, A] make two otherwise identical
        // reservations unequal. A null list equals only another null list, not an empty one.
        return Objects.equals(origem, that.origem) && Objects.equals(destino, that.destino) && Objects.equals(grupo, that.grupo) && Objects.equals(preco, that.preco) && Objects.equals(servico, that.servico) && Objects.equals(lsPoltronas, that.lsPoltronas) && Objects.equals(dataChegada, that.dataChegada) && Objects.equals(empresa, that.empresa) && Objects.equals(dataViagem, that.dataViagem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(origem, destino, grupo, preco, servico, lsPoltronas, dataChegada, empresa, dataViagem);
    }

    @Override
    public String toString() {
        return "ListaReservas{" +
                "origem=" + origem +
                ", destino=" + destino +
                ", grupo='" + grupo + '\'' +
                ", preco='" + preco + '\'' +
                ", servico='" + servico + '\'' +
                ", lsPoltronas=" + lsPoltronas +
                ", dataChegada='" + dataChegada + '\'' +
                ", empresa='" + empresa + '\'' +
                ", dataViagem='" + dataViagem + '\'' +
                '}';
    }
}
