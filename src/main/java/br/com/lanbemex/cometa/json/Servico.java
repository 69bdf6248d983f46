/*
 * Holds one service entry: grupo, servico, classe, empresa, saida and chegada as text, a preco
 * string, total and free seat counts, a vende flag and an optional Conexao. It implements
 * Serializable, so it can be written with Java serialization together with its conexao. equals,
 * hashCode and toString all cover the same eleven fields.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.Objects;

public class Servico implements Serializable {

    private String grupo;
    private String preco;
    private String servico;
    private String classe;
    /**
     * The count is a boxed Integer, so a missing value stays null rather than 0, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer poltronasTotal;
    private String chegada;
    private String saida;
    /**
     * A primitive boolean defaults to false, so an entry whose vende was never set reads as false;
     * the getter is getVende, not isVende.
     */
    private boolean vende;
    private String empresa;
    /**
     * Nothing ties poltronasLivres to poltronasTotal, so the free count can exceed the total or be
     * negative if set that way.
     */
    private Integer poltronasLivres;
    /**
     * Serializing a Servico also writes this object, so a non-null conexao must be Serializable or
     * writing throws NotSerializableException.
     */
    private Conexao conexao;

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getPreco() {
        return preco;
    }

    public void setPreco(String preco) {
        this.preco = preco;
    }

    public String getServico() {
        return servico;
    }

    public void setServico(String servico) {
        this.servico = servico;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public Integer getPoltronasTotal() {
        return poltronasTotal;
    }

    public void setPoltronasTotal(Integer poltronasTotal) {
        this.poltronasTotal = poltronasTotal;
    }

    public String getChegada() {
        return chegada;
    }

    public void setChegada(String chegada) {
        this.chegada = chegada;
    }

    public String getSaida() {
        return saida;
    }

    public void setSaida(String saida) {
        this.saida = saida;
    }

    public boolean getVende() {
        return vende;
    }

    public void setVende(boolean vende) {
        this.vende = vende;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public Integer getPoltronasLivres() {
        return poltronasLivres;
    }

    public void setPoltronasLivres(Integer poltronasLivres) {
        this.poltronasLivres = poltronasLivres;
    }

    public Conexao getConexao() {
        return conexao;
    }

    public void setConexao(Conexao conexao) {
        this.conexao = conexao;
    }

    /**
     * vende is compared with == because it is primitive; the other ten fields go through
     * Objects.equals, so null matches null and the Integer counts compare by value, not identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Servico servico1 = (Servico) o;
        return vende == servico1.vende
                && Objects.equals(grupo, servico1.grupo)
                && Objects.equals(preco, servico1.preco)
                && Objects.equals(servico, servico1.servico)
                && Objects.equals(classe, servico1.classe)
                && Objects.equals(poltronasTotal, servico1.poltronasTotal)
                && Objects.equals(chegada, servico1.chegada)
                && Objects.equals(saida, servico1.saida)
                && Objects.equals(empresa, servico1.empresa)
                && Objects.equals(poltronasLivres, servico1.poltronasLivres)
                && Objects.equals(conexao, servico1.conexao);
    }

    /**
     * Objects.hash boxes vende and mixes it with the other ten fields, the same set that equals
     * uses.
     */
    @Override
    public int hashCode() {
        return Objects.hash(grupo, preco, servico, classe, poltronasTotal, chegada, saida, vende, empresa, poltronasLivres, conexao);
    }

    /**
     * The counts, vende and conexao print unquoted, while text fields are quoted.
     */
    @Override
    public String toString() {
        return "Servico{" +
                "grupo='" + grupo + '\'' +
                ", preco='" + preco + '\'' +
                ", servico='" + servico + '\'' +
                ", classe='" + classe + '\'' +
                ", poltronasTotal=" + poltronasTotal +
                ", chegada='" + chegada + '\'' +
                ", saida='" + saida + '\'' +
                ", vende=" + vende +
                ", empresa='" + empresa + '\'' +
                ", poltronasLivres=" + poltronasLivres +
                ", conexao=" + conexao +
                '}';
    }
}
