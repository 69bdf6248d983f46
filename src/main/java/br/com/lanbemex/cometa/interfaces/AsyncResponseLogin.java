/*
 * Delivers a ClienteApp result together with its TipoLoginEnum value to the implementer.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.enums.TipoLoginEnum;
import br.com.lanbemex.cometa.json.ClienteApp;

public interface AsyncResponseLogin {

    void login(ClienteApp cliente, TipoLoginEnum tipoLogin);
}
