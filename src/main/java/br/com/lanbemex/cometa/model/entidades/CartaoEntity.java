/*
 * Fields of a stored card. CartaoDAO copies cartaoId through bandeira into a Cartao and back.
 * login, imgCartao and dataRegistro have setters only, so this class offers no way to read them
 * back.
 */
package br.com.lanbemex.cometa.model.entidades;

import java.util.Date;

/**
 * Cartao como fica guardado no Realm. login is the owner's documento, by which the cards are
 * listed; every save adds a card.
 */
public class CartaoEntity {

    private String cartaoId;
    private String login;
    private String nome;
    private String numero;
    private String mesExpira;
    private String anoExpira;
    /**
     * Accessors are named getCVC/setCVC, the names CartaoDAO calls.
     */
    private String cvc;
    private String bandeira;
    /**
     * Setter only; listaCartaoPorDocumento leaves it out of the Cartao it builds.
     */
    private String imgCartao;
    /**
     * Setter only; listaCartaoPorDocumento leaves it out of the Cartao it builds, so the
     * registration date is never shown by the card list.
     */
    private Date dataRegistro;

    public String getCartaoId() {
        return cartaoId;
    }

    public void setCartaoId(String cartaoId) {
        this.cartaoId = cartaoId;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getMesExpira() {
        return mesExpira;
    }

    public void setMesExpira(String mesExpira) {
        this.mesExpira = mesExpira;
    }

    public String getAnoExpira() {
        return anoExpira;
    }

    public void setAnoExpira(String anoExpira) {
        this.anoExpira = anoExpira;
    }

    public String getCVC() {
        return cvc;
    }

    public void setCVC(String cvc) {
        this.cvc = cvc;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public void setImgCartao(String imgCartao) {
        this.imgCartao = imgCartao;
    }

    public void setDataRegistro(Date dataRegistro) {
        this.dataRegistro = dataRegistro;
    }
}
