/*
 * Submits edited registration data as a POST to /cadastro/editar and reports the updated
 * ClienteApp through the login method of AsyncResponseLogin, the same interface the login tasks
 * use. The reply is read as a ClienteAppDTO wrapper, and only the ClienteApp inside it is passed
 * on.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseLogin;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ClienteAppDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EditaCadastroTask extends AsyncTask<Void, Void, String> {
	
	private Gson gson;
	private ProgressDialog dialog;
	private AsyncResponseLogin asyncResponseLogin;
	private WebClient webClient;
	private Map<String, String> hashParametros;
	
	public EditaCadastroTask(Context context, AsyncResponseLogin asyncResponseLogin, Map<String, String> hashParametros){
		this.asyncResponseLogin = asyncResponseLogin;
		gson = new Gson();
		dialog = new ProgressDialog(context);
		webClient = new WebClient(context);
		this.hashParametros = hashParametros;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return webClient.consultaServicoWs(TipoRequisicao.POST, "/cadastro/editar", (HashMap<String, String>) hashParametros);
	}

	@Override
	protected void onPreExecute(){
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		try{
			dialog.dismiss();
			ClienteApp clienteApp;
			
			if (result != null && result.trim().length() > 0) {

				// A wrapper without a ClienteApp gives login a null client; if Gson returns null
				// for the wrapper itself, the NullPointerException is caught below and also ends
				// as login(null, null).
				clienteApp = gson.fromJson(result, ClienteAppDTO.class).getClienteApp();
				// The second argument is null here, where LoginTask and LoginFacebookTask pass a
				// login type, so an edit reaches the callback with no type.
				asyncResponseLogin.login(clienteApp, null);
			} else {
				asyncResponseLogin.login(null, null);
			}
		}catch(Exception ex){
			asyncResponseLogin.login(null, null);
		}
	}
}
