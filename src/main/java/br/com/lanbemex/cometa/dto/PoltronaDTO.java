/*
 * Carries one passenger's seat booking: name, document, seat number, loyalty number, service,
 * origin and destination, the related ViagemDTO, direction, date and transaction id. It has only
 * accessors, with no checks, and every field starts null. Being Serializable, it can be serialized
 * only when Servico, Localidade and ViagemDTO are serializable too.
 */
package br.com.lanbemex.cometa.dto;

import br.com.lanbemex.cometa.enums.SentidoEnum;
import br.com.lanbemex.cometa.json.Servico;

import java.io.Serializable;

public class PoltronaDTO implements Serializable {

    private String nome;
    private String documento;
    /**
     * The seat number is kept as text, so any leading zeros stay as given.
     */
    private String numeroPoltrona;
    private String numeroFidelidade;
    private Servico servico;
    private Localidade localidadeOrigem;
    private Localidade localidadeDestino;
    /**
     * Links the seat to the trip data it belongs to; it is held by reference, not copied.
     */
    private ViagemDTO viagemDTO;
    private SentidoEnum sentido;
    /**
     * The date is plain text here, unlike the Calendar fields in ComprarPassagensDTO, so its
     * format is not checked.
     */
    private String data;
    private String idTransacao;

    public String getIdTransacao() {
        return idTransacao;
    }

    public void setIdTransacao(String idTransacao) {
        this.idTransacao = idTransacao;
    }

    public ViagemDTO getViagemDTO() {
        return viagemDTO;
    }

    public void setViagemDTO(ViagemDTO viagemDTO) {
        this.viagemDTO = viagemDTO;
    }

    public SentidoEnum getSentido() {
        return sentido;
    }

    public void setSentido(SentidoEnum sentido) {
        this.sentido = sentido;
    }

    public String getNumeroFidelidade() {
        return numeroFidelidade;
    }

    public void setNumeroFidelidade(String numeroFidelidade) {
        this.numeroFidelidade = numeroFidelidade;
    }

    public Servico getServico() {
        return servico;
    }

    public void setServico(Servico servico) {
        this.servico = servico;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getNumeroPoltrona() {
        return numeroPoltrona;
    }

    public void setNumeroPoltrona(String numeroPoltrona) {
        this.numeroPoltrona = numeroPoltrona;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
