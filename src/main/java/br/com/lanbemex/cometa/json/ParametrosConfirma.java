/*
 * Holds one confirmation response as a plain mutable bean: two ListaParcelas lists (lsParcelas and
 * lsParcelasSemSeguro), a msgTermoCompra text, an Erro and two amounts kept as strings. It has no
 * logic beyond accessors and value-based equals, hashCode and toString, which all cover the same
 * six fields.
 */
package br.com.lanbemex.cometa.json;

import java.util.List;
import java.util.Objects;

public class ParametrosConfirma {

    /**
     * Setters keep the caller's list reference as is and getters return that same reference, so
     * changes made to the list elsewhere show up here and in equals and hashCode.
     */
    private List<ListaParcelas> lsParcelas;
    private List<ListaParcelas> lsParcelasSemSeguro;
    private String msgTermoCompra;
    private Erro erro;
    /**
     * Amounts are stored as strings; nothing here parses or checks them, so their format and any
     * null come straight from whoever sets them.
     */
    private String vlrTaxaDeConveniencia;
    private String vlrSeguro;

    public List<ListaParcelas> getLsParcelas() {
        return lsParcelas;
    }

    public void setLsParcelas(List<ListaParcelas> lsParcelas) {
        this.lsParcelas = lsParcelas;
    }

    public List<ListaParcelas> getLsParcelasSemSeguro() {
        return lsParcelasSemSeguro;
    }

    public void setLsParcelasSemSeguro(List<ListaParcelas> lsParcelasSemSeguro) {
        this.lsParcelasSemSeguro = lsParcelasSemSeguro;
    }

    public String getMsgTermoCompra() {
        return msgTermoCompra;
    }

    public void setMsgTermoCompra(String msgTermoCompra) {
        this.msgTermoCompra = msgTermoCompra;
    }

    public Erro getErro() {
        return erro;
    }

    public void setErro(Erro erro) {
        this.erro = erro;
    }

    public String getVlrTaxaDeConveniencia() {
        return vlrTaxaDeConveniencia;
    }

    public void setVlrTaxaDeConveniencia(String vlrTaxaDeConveniencia) {
        this.vlrTaxaDeConveniencia = vlrTaxaDeConveniencia;
    }

    public String getVlrSeguro() {
        return vlrSeguro;
    }

    public void setVlrSeguro(String vlrSeguro) {
        this.vlrSeguro = vlrSeguro;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a ParametrosConfirma;
     * Objects.equals treats two null fields as equal, and the lists compare element by element
     * through ListaParcelas.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ParametrosConfirma that = (ParametrosConfirma) o;
        return Objects.equals(lsParcelas, that.lsParcelas) &&
                Objects.equals(lsParcelasSemSeguro, that.lsParcelasSemSeguro) &&
                Objects.equals(msgTermoCompra, that.msgTermoCompra) &&
                Objects.equals(erro, that.erro) &&
                Objects.equals(vlrTaxaDeConveniencia, that.vlrTaxaDeConveniencia) &&
                Objects.equals(vlrSeguro, that.vlrSeguro);
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects get equal hashes; changing
     * a field after using the object as a HashMap key or HashSet member makes it unreachable
     * there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(lsParcelas, lsParcelasSemSeguro, msgTermoCompra, erro, vlrTaxaDeConveniencia, vlrSeguro);
    }

    /**
     * Strings are wrapped in single quotes while the lists and erro use their own toString; a null
     * string prints as 'null', the same as the text null.
     */
    @Override
    public String toString() {
        return "ParametrosConfirma{" +
                "lsParcelas=" + lsParcelas +
                ", lsParcelasSemSeguro=" + lsParcelasSemSeguro +
                ", msgTermoCompra='" + msgTermoCompra + '\'' +
                ", erro=" + erro +
                ", vlrTaxaDeConveniencia='" + vlrTaxaDeConveniencia + '\'' +
                ", vlrSeguro='" + vlrSeguro + '\'' +
                '}';
    }
}
