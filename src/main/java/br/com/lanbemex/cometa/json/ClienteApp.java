/*
 * Gson fills these fields from the server answer. Only nome, email and senha have setters, so
 * everything else stays as received. Because it travels as a Serializable extra, the nested types
 * it holds must be Serializable too, as Endereco and ListaBandeira are.
 */
package br.com.lanbemex.cometa.json;

import java.io.Serializable;
import java.util.List;

import br.com.lanbemex.cometa.dto.Erro;

/**
 * Cliente do aplicativo, como o servidor o devolve no login, no cadastro e na busca de viagens.
 * Viaja como extra Serializable; senha e preenchida pelo aplicativo, nao pelo servidor.
 */
public class ClienteApp implements Serializable {

    /**
     * Sent as the clienteId parameter in the edit and SMS requests of CadastroPerfilActivity.
     */
    private String idCliente;
    private String nome;
    private String email;
    private String senha;
    private String documento;
    private String telefone;
    private String telefoneFixo;
    private String nascimento;
    private String nomeMae;
    private Endereco endereco;
    private Fidelidade fidelidade;
    private List<ListaBandeira> lsBandeiras;
    private List<ListaViagemFutura> lsViagemFutura;
    private List<ListaHistorico> lsHistorico;
    /**
     * Checked before any other field is trusted. CadastroPerfilActivity treats a null erro as a
     * failed request.
     */
    private Erro erro;

    public String getIdCliente() {
        return idCliente;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getDocumento() {
        return documento;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getTelefoneFixo() {
        return telefoneFixo;
    }

    public String getNascimento() {
        return nascimento;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public Fidelidade getFidelidade() {
        return fidelidade;
    }

    public List<ListaBandeira> getLsBandeiras() {
        return lsBandeiras;
    }

    public List<ListaViagemFutura> getLsViagemFutura() {
        return lsViagemFutura;
    }

    public List<ListaHistorico> getLsHistorico() {
        return lsHistorico;
    }

    public Erro getErro() {
        return erro;
    }
}
