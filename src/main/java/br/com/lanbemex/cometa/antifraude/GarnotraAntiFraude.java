/*
 * Initializes the Garnotra singleton with the key from the chave_garnotra string resource, sets
 * the client id when there is one, then flushes, all within the constructor.
 */
package br.com.lanbemex.cometa.antifraude;

import android.content.Context;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ClienteApp;

import com.garnotra.Garnotra;

public class GarnotraAntiFraude {

    public GarnotraAntiFraude(Context context, ClienteApp clienteApp) {
        String chaveGarnotra = context.getString(R.string.chave_garnotra);
        Garnotra.initialize(context, chaveGarnotra, "", true);
        // A null client or an empty id skips setCustomerId; a null id still passes this check.
        if(clienteApp != null && !"".equals(clienteApp.getIdCliente())) {
            Garnotra.getInstance().setCustomerId(clienteApp.getIdCliente());
        }
        // The queued events go out to Garnotra now.
        Garnotra.getInstance().flush();
    }

}
