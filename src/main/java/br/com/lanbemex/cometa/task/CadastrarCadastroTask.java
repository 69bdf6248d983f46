/*
 * Posts the caller's parameters to /cadastro/cadastrar on a worker thread and reports the
 * ClienteApp from the Gson-parsed ClienteAppDTO through AsyncResponseLogin.login on the UI thread.
 * The progress dialog is shown before the request and dismissed first in onPostExecute.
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

public class CadastrarCadastroTask extends AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	/**
	 * Cast to HashMap when sent, so it must be a HashMap or a subclass.
	 */
	private Map<String, String> hashParametros;

	private AsyncResponseLogin asyncResponseLogin;

	public CadastrarCadastroTask(Context context, AsyncResponseLogin asyncResponseLogin, Map<String, String> hashParametros) {

		this.asyncResponseLogin = asyncResponseLogin;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);

		this.hashParametros = hashParametros;
	}

	@Override
	protected String doInBackground(Void... params) {

		return webClient.consultaServicoWs(TipoRequisicao.POST,
				"/cadastro/cadastrar", (HashMap) hashParametros);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}

	@Override
	protected void onPostExecute(String response) {

		try {

			dialog.dismiss();

			if (response != null && response.trim().length() > 0) {

				ClienteAppDTO clienteAppDTO = gson.fromJson(response, ClienteAppDTO.class);

				ClienteApp clienteApp = clienteAppDTO.getClienteApp();

				// The second login argument is null on every path in this class. A failure passes
				// null for both, and a reply without a ClienteApp looks the same to the receiver.
				asyncResponseLogin.login(clienteApp, null);

			} else {
				asyncResponseLogin.login(null, null);
			}

		} catch (Exception e) {
			asyncResponseLogin.login(null, null);
		}

	}

}
