/*
 * Holds one trip record as plain data: origin and destination ids, names and UFs, outbound and
 * return times, service id, sentido, price, grupo, empresa, trip and record dates, and a list of
 * ListaPoltronas. Every value is set and read through plain getters and setters with no checks or
 * conversion. Times, price and dates therefore stay as the text they arrived in, and any of them
 * may be null. Equality, hashing and the text form use the sixteen scalar fields only and leave
 * lsPoltronas out.
 */
package br.com.lanbemex.cometa.dto;

import br.com.lanbemex.cometa.enums.SentidoViagemEnum;
import br.com.lanbemex.cometa.json.ListaPoltronas;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ViagemDTO implements Serializable {

    private Integer viagemId;

    private Integer origemID;
    private String origem;
    private String origemUF;

    private Integer destinoID;
    private String destino;
    private String destinoUF;

    /**
     * Both times are free text: nothing here parses or validates them, so any format the caller
     * supplies is kept as is.
     */
    private String horarioIda;
    private String horarioVolta;

    private String servicoID;
    private SentidoViagemEnum sentido;

    /**
     * Kept as a String, so any formatting or currency text is carried through unchanged and no
     * arithmetic is done on it here.
     */
    private String preco;

    private String grupo;
    private String empresa;

    private String dataViagem;
    private String dataRegistro;

    /**
     * Left out of equals, hashCode and toString, so two trips that differ only in their seat lists
     * still compare equal.
     */
    private List<ListaPoltronas> lsPoltronas;

    public List<ListaPoltronas> getLsPoltronas() {
        return lsPoltronas;
    }

    public void setLsPoltronas(List<ListaPoltronas> lsPoltronas) {
        // Stores the reference it is given, so later changes to that list show through this
        // getter.
        this.lsPoltronas = lsPoltronas;
    }

    public Integer getViagemId() {
        return viagemId;
    }

    public void setViagemId(Integer viagemId) {
        this.viagemId = viagemId;
    }

    public Integer getOrigemID() {
        return origemID;
    }

    public void setOrigemID(Integer origemID) {
        this.origemID = origemID;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public String getOrigemUF() {
        return origemUF;
    }

    public void setOrigemUF(String origemUF) {
        this.origemUF = origemUF;
    }

    public Integer getDestinoID() {
        return destinoID;
    }

    public void setDestinoID(Integer destinoID) {
        this.destinoID = destinoID;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public String getDestinoUF() {
        return destinoUF;
    }

    public void setDestinoUF(String destinoUF) {
        this.destinoUF = destinoUF;
    }

    public String getHorarioIda() {
        return horarioIda;
    }

    public void setHorarioIda(String horarioIda) {
        this.horarioIda = horarioIda;
    }

    public String getHorarioVolta() {
        return horarioVolta;
    }

    public void setHorarioVolta(String horarioVolta) {
        this.horarioVolta = horarioVolta;
    }

    public String getServicoID() {
        return servicoID;
    }

    public void setServicoID(String servicoID) {
        this.servicoID = servicoID;
    }

    public SentidoViagemEnum getSentido() {
        return sentido;
    }

    public void setSentido(SentidoViagemEnum sentido) {
        this.sentido = sentido;
    }

    public String getPreco() {
        return preco;
    }

    public void setPreco(String preco) {
        this.preco = preco;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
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

    public String getDataRegistro() {
        return dataRegistro;
    }

    public void setDataRegistro(String dataRegistro) {
        this.dataRegistro = dataRegistro;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass() check means a subclass instance never equals a plain ViagemDTO, even when
        // every field matches.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViagemDTO viagem = (ViagemDTO) o;
        // The negated chain of ORs is true only when all sixteen fields match. Objects.equals
        // treats two nulls as equal, so two DTOs with viagemId 7 and every other field null are
        // equal.
        return !(!Objects.equals(viagemId, viagem.viagemId) || !Objects.equals(origemID, viagem.origemID) || !Objects.equals(origem, viagem.origem) ||
                !Objects.equals(origemUF, viagem.origemUF) || !Objects.equals(destinoID, viagem.destinoID) || !Objects.equals(destino, viagem.destino) ||
                !Objects.equals(destinoUF, viagem.destinoUF) || !Objects.equals(horarioIda, viagem.horarioIda) || !Objects.equals(horarioVolta, viagem.horarioVolta) ||
                !Objects.equals(servicoID, viagem.servicoID) ||
                !Objects.equals(sentido, viagem.sentido) || !Objects.equals(preco, viagem.preco) || !Objects.equals(grupo, viagem.grupo) ||
                !Objects.equals(empresa, viagem.empresa) || !Objects.equals(dataViagem, viagem.dataViagem) || !Objects.equals(dataRegistro, viagem.dataRegistro));
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, so equal objects get equal hashes.
        // Changing any of them after the object is used as a HashMap key or HashSet entry changes
        // its hash.
        return Objects.hash(viagemId, origemID, origem, origemUF, destinoID, destino, destinoUF, horarioIda, horarioVolta, servicoID, sentido, preco, grupo, empresa, dataViagem, dataRegistro);
    }

    @Override
    public String toString() {
        // Labels the output Viagem{...}, quotes the text fields and the sentido constant, prints
        // null fields as null and leaves out lsPoltronas.
        return "Viagem{" +
                "viagemId=" + viagemId +
                ", origemID=" + origemID +
                ", origem='" + origem + '\'' +
                ", origemUF='" + origemUF + '\'' +
                ", destinoID=" + destinoID +
                ", destino='" + destino + '\'' +
                ", destinoUF='" + destinoUF + '\'' +
                ", horarioIda='" + horarioIda + '\'' +
                ", horarioVolta='" + horarioVolta + '\'' +
                ", servicoID='" + servicoID + '\'' +
                ", sentido='" + sentido + '\'' +
                ", preco='" + preco + '\'' +
                ", grupo='" + grupo + '\'' +
                ", empresa='" + empresa + '\'' +
                ", dataViagem='" + dataViagem + '\'' +
                ", dataRegistro='" + dataRegistro + '\'' +
                '}';
    }
}
