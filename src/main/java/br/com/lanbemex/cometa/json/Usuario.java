/*
 * Plain copy of a stored UsuarioEntity, built by UsuarioDAO. redeSocial is derived there from
 * tipo_login rather than read from storage.
 */
package br.com.lanbemex.cometa.json;

/**
 * Usuario guardado no aparelho, como o auto-login do MainActivity o le (UsuarioDAO.listaTodosUsuarios).
 * redeSocial is true for a user who signed in with Facebook.
 */
public class Usuario {

    private String login;
    private String password;
    private String nome;
    private String email;
    /**
     * Holds a TipoLoginEnum name as text; UsuarioDAO compares it with the FACEBOOK name to set
     * redeSocial.
     */
    private String tipo_login;
    private boolean redeSocial;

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

    public String getTipo_login() {
        return tipo_login;
    }

    public void setTipo_login(String tipo_login) {
        this.tipo_login = tipo_login;
    }

    /**
     * The boolean getter uses the get prefix, not is, so callers use getRedeSocial.
     */
    public boolean getRedeSocial() {
        return redeSocial;
    }

    public void setRedeSocial(boolean redeSocial) {
        this.redeSocial = redeSocial;
    }
}
