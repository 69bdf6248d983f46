/*
 * Carries card payment data from the app: card number, brand, holder name, an encrypted data
 * string, IP, expiry month and year, security code and installment count. It implements
 * Serializable. Equality and hash span all nine fields, while the text form masks the card number
 * and the security code.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

/**
 * Entidade que representa um cartao no aplicativo mobile.
 */
public class CartaoApp implements Serializable {

    private String numCartao;
    private String bandeira;
    private String nomTitular;
    private String adyenEncryptData;
    private String ip;
    /**
     * Expiry month and year are separate strings, and no format or range is checked here.
     */
    private String mesValidadeCartao;
    private String anoValidadeCartao;
    /**
     * Stored as plain text like the card number; only toString replaces it with asterisks.
     */
    private String cvvCartao;
    /**
     * The installment count is a boxed Integer, so null means unset. No lower or upper bound is
     * checked.
     */
    private Integer parcelas;

    public Integer getParcelas() {
        return parcelas;
    }

    public void setParcelas(Integer parcelas) {
        this.parcelas = parcelas;
    }

    public String getNumCartao() {
        return numCartao;
    }

    public void setNumCartao(String numCartao) {
        this.numCartao = numCartao;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getNomTitular() {
        return nomTitular;
    }

    public void setNomTitular(String nomTitular) {
        this.nomTitular = nomTitular;
    }

    public String getAdyenEncryptData() {
        return adyenEncryptData;
    }

    public void setAdyenEncryptData(String adyenEncryptData) {
        this.adyenEncryptData = adyenEncryptData;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMesValidadeCartao() {
        return mesValidadeCartao;
    }

    public void setMesValidadeCartao(String mesValidadeCartao) {
        this.mesValidadeCartao = mesValidadeCartao;
    }

    public String getAnoValidadeCartao() {
        return anoValidadeCartao;
    }

    public void setAnoValidadeCartao(String anoValidadeCartao) {
        this.anoValidadeCartao = anoValidadeCartao;
    }

    public String getCvvCartao() {
        return cvvCartao;
    }

    public void setCvvCartao(String cvvCartao) {
        this.cvvCartao = cvvCartao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CartaoApp cartaoApp = (CartaoApp) o;
        // Also compares the card number and security code, so the same card with a different
        // installment count or code counts as a different object.
        return Objects.equals(parcelas, cartaoApp.parcelas) &&
                Objects.equals(numCartao, cartaoApp.numCartao) &&
                Objects.equals(bandeira, cartaoApp.bandeira) &&
                Objects.equals(nomTitular, cartaoApp.nomTitular) &&
                Objects.equals(adyenEncryptData, cartaoApp.adyenEncryptData) &&
                Objects.equals(ip, cartaoApp.ip) &&
                Objects.equals(mesValidadeCartao, cartaoApp.mesValidadeCartao) &&
                Objects.equals(anoValidadeCartao, cartaoApp.anoValidadeCartao) &&
                Objects.equals(cvvCartao, cartaoApp.cvvCartao);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parcelas, numCartao, bandeira, nomTitular, adyenEncryptData, ip, mesValidadeCartao, anoValidadeCartao, cvvCartao);
    }

    /**
     * Masking keeps only the last four characters. For 1234567812345678 the output is ****5678.
     * Math.max keeps a value shorter than four characters whole, so 123 becomes ****123. A null
     * number or code prints as null.
     */
    @Override
    public String toString() {
        // Only the last four digits of the card number are shown, and never the security code.
        return "CartaoApp{" +
                "parcelas=" + parcelas +
                ", numCartao='" + (numCartao == null ? null : "****" + numCartao.substring(Math.max(0, numCartao.length() - 4))) + '\'' +
                ", bandeira='" + bandeira + '\'' +
                ", nomTitular='" + nomTitular + '\'' +
                ", adyenEncryptData='" + adyenEncryptData + '\'' +
                ", ip='" + ip + '\'' +
                ", mesValidadeCartao='" + mesValidadeCartao + '\'' +
                ", anoValidadeCartao='" + anoValidadeCartao + '\'' +
                ", cvvCartao='" + (cvvCartao == null ? null : "***") + '\'' +
                '}';
    }

}
