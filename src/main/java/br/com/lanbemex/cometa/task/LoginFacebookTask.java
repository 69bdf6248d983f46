/*
 * Sends the caller's parameters as a POST to /cadastro/cadastrar and passes the returned
 * ClienteApp to AsyncResponseLogin.login together with the FACEBOOK login type. The progress
 * dialog, shown in onPreExecute and dismissed in onPostExecute, spans the whole request. On any
 * failure login gets null for both the client and the type, so a null type means nothing
 * succeeded.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoLoginEnum;
import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseLogin;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ClienteAppDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginFacebookTask extends AsyncTask<Void, Void, String> {

	private Gson gson;
	private ProgressDialog dialog;
	private AsyncResponseLogin asyncResponseLogin;
	private WebClient webClient;
	private Map<String, String> hashParametros;
	
	public LoginFacebookTask(Context context, AsyncResponseLogin asyncResponseLogin, Map<String, String> hashParametros){
		this.asyncResponseLogin = asyncResponseLogin;
		gson = new Gson();
		dialog = new ProgressDialog(context);
		webClient = new WebClient(context);
		this.hashParametros = hashParametros;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return webClient.consultaServicoWs(TipoRequisicao.POST, "/cadastro/cadastrar", (HashMap<String, String>) hashParametros);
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
				// The reply is a ClienteAppDTO wrapper and only its ClienteApp is passed on; a
				// reply that parses to a null wrapper ends in the catch with login(null, null).
				clienteApp = gson.fromJson(result, ClienteAppDTO.class).getClienteApp();
				asyncResponseLogin.login(clienteApp, TipoLoginEnum.FACEBOOK);
			} else {
				asyncResponseLogin.login(null, null);
			}
		}catch(Exception ex){
			asyncResponseLogin.login(null, null);
		}
	}
}
