/*
 * Requests /buscarComprasHistorico with GET and the caller's parameters on a worker thread, then
 * returns the ClienteApp inside the Gson-parsed ClienteAppDTO to an AsyncResponseViagens. It
 * shares that DTO and callback with BuscaViagensTask, so the receiver gets the same type from both
 * and must know which task it started. The dialog is dismissed inside the try, so a failure there
 * still reaches processFinish with null.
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

public class BuscaHistoricoTask extends
		AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	private Map<String, String> hashParametros;

	private AsyncResponseViagens asyncResponseViagens;

	public BuscaHistoricoTask(Context context, AsyncResponseViagens asyncResponseViagens,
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
				"/buscarComprasHistorico", (HashMap) hashParametros);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}

	@Override
	protected void onPostExecute(String response) {

		// Assigned only in the success branch; the other branches pass null literally.
		ClienteApp clienteApp;

		try {

			dialog.dismiss();

			if (response != null && response.trim().length() > 0) {

				ClienteAppDTO clienteAppDTO = gson.fromJson(response, 
						ClienteAppDTO.class);
				
				// If the DTO holds no ClienteApp, null is passed on as a normal result.
				clienteApp = clienteAppDTO.getClienteApp();
				
				asyncResponseViagens.processFinish(clienteApp);

			} else {
				asyncResponseViagens.processFinish(null);
			}

		} catch (Exception e) {
			asyncResponseViagens.processFinish(null);
		}

	}

}
