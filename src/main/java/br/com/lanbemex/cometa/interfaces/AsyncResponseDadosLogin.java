/*
 * Login state held by the implementer: the client, a logged-in flag, a Facebook id and a
 * social-network name, each with a getter and setter, plus three screen-opening calls.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.ClienteApp;

public interface AsyncResponseDadosLogin {

    public void abrirCartoes();

    public void abrirCadastroPerfil();

    public void abrirLoginAfetividade();

    public ClienteApp getClienteApp();

    public boolean getLogado();

    public void setClienteApp(ClienteApp clienteApp);

    public void setLogado(boolean logado);

    public String getIdFacebook();

    public void setIdFacebook(String idFacebook);

    public String getRedeSocial();

    public void setRedeSocial(String redeSocial);
}
