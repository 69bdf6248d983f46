/*
 * Carries the same card fields as CartaoEntity, without owner, image or date. CartaoDAO copies
 * them one by one, so a new field must be added there too.
 */
package br.com.lanbemex.cometa.json;

/**
 * Cartao de credito guardado no aparelho (CartaoDAO), como a lista de cartoes o mostra e o
 * pagamento o recebe em JSON.
 */
public class Cartao {

    private String cartaoId;
    private String nome;
    /**
     * Full number. CartaoAdapter shows only its last four characters, and CartaoDAO.removeCartao
     * matches on it together with cartaoId.
     */
    private String numero;
    private String mesExpira;
    private String anoExpira;
    /**
     * Exposed as getCVC/setCVC, names that CartaoDAO calls.
     */
    private String cvc;
    private String bandeira;

    public String getCartaoId() {
        return cartaoId;
    }

    public void setCartaoId(String cartaoId) {
        this.cartaoId = cartaoId;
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
}
