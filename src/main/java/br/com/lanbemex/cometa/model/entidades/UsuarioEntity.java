/*
 * Plain record of one user's account and profile, every field a String. Only login, password,
 * tipo_login, nome and email can be read back through this class; the address, document, phone,
 * birth, mother's-name and loyalty fields have setters only. No setter checks or converts its
 * input, so a null or empty value is stored as given.
 */
package br.com.lanbemex.cometa.model.entidades;

import io.realm.annotations.PrimaryKey;

/**
 * Usuario como fica guardado no Realm. The login is the key: saving a user with a stored login
 * replaces that user.
 */
public class UsuarioEntity {

    /**
     * Set the login before saving: as the key it is what identifies the record, and two users with
     * the same login are one record.
     */
    @PrimaryKey
    private String login;
    /**
     * Kept exactly as passed to setPassword; nothing in this class transforms it.
     */
    private String password;
    private String tipo_login;
    private String nome;
    private String email;
    private String documento;
    private String telefone;
    private String telefoneFixo;
    /**
     * Held as text, so whatever format the caller uses is kept and no date is parsed here.
     */
    private String nascimento;
    private String nomeMae;
    private String numFidelidade;
    private String bairro;
    private String cep;
    private String cidade;
    private String complemento;
    private String estado;
    private String pais;
    private String rua;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTipo_login() {
        return tipo_login;
    }

    public void setTipo_login(String tipo_login) {
        this.tipo_login = tipo_login;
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

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setTelefoneFixo(String telefoneFixo) {
        this.telefoneFixo = telefoneFixo;
    }

    public void setNascimento(String nascimento) {
        this.nascimento = nascimento;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public void setNumFidelidade(String numFidelidade) {
        this.numFidelidade = numFidelidade;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setRua(String rua) {
        this.rua = rua;
    }
}
