/*
 * Carries one position reading as a mutable bean: tempoEstimado, status, prefixo, placa,
 * dataUltimaAtualizacao, longitude and latitude, all as text, plus an Erro. Nothing is parsed or
 * validated, and equals, hashCode and toString each use all eight fields; PosicionamentoDTO wraps
 * one instance.
 */
package br.com.lanbemex.cometa.json;

import java.util.Objects;

public class Posicionamento {


    /**
     * Every field is a reference that starts as null, so a reading lacking some values keeps them
     * null, and the methods below handle that through Objects.
     */
    private String tempoEstimado;
    private Erro erro;
    private String status;
    private String prefixo;
    /**
     * The date stays as text in whatever form it arrives; no date parsing or ordering happens
     * here.
     */
    private String dataUltimaAtualizacao;
    private String placa;
    /**
     * Coordinates stay as strings, so any caller that needs numbers must parse them and deal with
     * null or malformed text itself.
     */
    private String longitude;
    private String latitude;

    public String getTempoEstimado() {
        return tempoEstimado;
    }

    public void setTempoEstimado(String tempoEstimado) {
        this.tempoEstimado = tempoEstimado;
    }

    public Erro getErro() {
        return erro;
    }

    public void setErro(Erro erro) {
        this.erro = erro;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrefixo() {
        return prefixo;
    }

    public void setPrefixo(String prefixo) {
        this.prefixo = prefixo;
    }

    public String getDataUltimaAtualizacao() {
        return dataUltimaAtualizacao;
    }

    public void setDataUltimaAtualizacao(String dataUltimaAtualizacao) {
        this.dataUltimaAtualizacao = dataUltimaAtualizacao;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Requires the exact same class and compares all eight fields null-safely; two distinct
     * objects holding identical values are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Posicionamento that = (Posicionamento) o;
        return Objects.equals(tempoEstimado, that.tempoEstimado) &&
                Objects.equals(erro, that.erro) &&
                Objects.equals(status, that.status) &&
                Objects.equals(prefixo, that.prefixo) &&
                Objects.equals(dataUltimaAtualizacao, that.dataUltimaAtualizacao) &&
                Objects.equals(placa, that.placa) &&
                Objects.equals(longitude, that.longitude) &&
                Objects.equals(latitude, that.latitude);
    }

    /**
     * Built from the same eight fields as equals, so equal readings share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(tempoEstimado, erro, status, prefixo, dataUltimaAtualizacao, placa, longitude, latitude);
    }

    /**
     * Text fields print in single quotes and erro through its own toString; null values print as
     * null.
     */
    @Override
    public String toString() {
        return "Posicionamento{" +
                "tempoEstimado='" + tempoEstimado + '\'' +
                ", erro=" + erro +
                ", status='" + status + '\'' +
                ", prefixo='" + prefixo + '\'' +
                ", dataUltimaAtualizacao='" + dataUltimaAtualizacao + '\'' +
                ", placa='" + placa + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
