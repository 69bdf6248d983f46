/*
 * Requests /buscarComprasFuturas with GET and the caller's parameters off the UI thread and hands
 * the ClienteApp from the Gson-parsed ClienteAppDTO to AsyncResponseViagens.processFinish. It
 * matches BuscaHistoricoTask except for the endpoint and where the dialog is dismissed.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseViagens;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ClienteAppDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BuscaViagensTask extends
		AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	private Map<String, String> hashParametros;

	private AsyncResponseViagens asyncResponseViagens;

	public BuscaViagensTask(Context context, AsyncResponseViagens asyncResponseViagens,
			Map<String, String> hashParametros) {
		
		this.asyncResponseViagens = asyncResponseViagens;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);

		this.hashParametros = hashParametros;
	}

	@Override
	protected String doInBackground(Void... params) {

		return webClient.consultaServicoWs(TipoRequisicao.GET,
				"/buscarComprasFuturas", (HashMap) hashParametros);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}

	@Override
	protected void onPostExecute(String response) {

		ClienteApp clienteApp;

		// Dismissed before the try. An exception from dismiss therefore leaves onPostExecute
		// without any processFinish call, unlike the sibling tasks.
		dialog.dismiss();

		try {

			if (response != null && response.trim().length() > 0) {

				ClienteAppDTO clienteAppDTO = gson.fromJson(response, 
						ClienteAppDTO.class);
				
				clienteApp = clienteAppDTO.getClienteApp();
				
				asyncResponseViagens.processFinish(clienteApp);

			} else {
				asyncResponseViagens.processFinish(null);
			}

		} catch (Exception e) {
			// Reached for parse failures, for a null DTO, or for an exception from the first
			// processFinish call, which then runs a second time with null.
			asyncResponseViagens.processFinish(null);
		}

	}

}
