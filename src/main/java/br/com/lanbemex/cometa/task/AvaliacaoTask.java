/*
 * Submits a caller-built JSON string with POST to /avaliaViagem via
 * WebClient.consultaServicoWsVenda and passes the AvaliacaoViagemApp from the Gson-parsed reply to
 * an AsyncResponseAvaliacao. AsyncTask runs onPreExecute on the UI thread to show the dialog, then
 * doInBackground on a worker thread. It then runs onPostExecute on the UI thread, which dismisses
 * the dialog and reports the object or null.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseAvaliacao;
import br.com.lanbemex.cometa.json.AvaliacaoViagemApp;
import br.com.lanbemex.cometa.json.AvaliacaoViagemAppDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

public class AvaliacaoTask extends
		AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	private String json;

	private AsyncResponseAvaliacao asyncResponseAvaliacao;

	public AvaliacaoTask(Context context, AsyncResponseAvaliacao asyncResponseAvaliacao,
						 String json) {
		
		this.asyncResponseAvaliacao = asyncResponseAvaliacao;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);

		this.json = json;
	}

	@Override
	protected String doInBackground(Void... params) {

		return webClient.consultaServicoWsVenda(TipoRequisicao.POST, "/avaliaViagem",
				json);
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

			// Only null is screened here. An empty or malformed body instead fails while parsing
			// or reading the DTO, and the catch then reports it as null.
			if (response != null) {

				AvaliacaoViagemAppDTO avaliacaoViagemAppDTO = gson.fromJson(response, 
						AvaliacaoViagemAppDTO.class);
				
				AvaliacaoViagemApp avaliacaoViagemApp = avaliacaoViagemAppDTO.getAvaliacaoViagemApp();
				
				asyncResponseAvaliacao.processFinish(avaliacaoViagemApp);

			} else {
				asyncResponseAvaliacao.processFinish(null);
			}

		} catch (Exception e) {
			asyncResponseAvaliacao.processFinish(null);
		}

	}

}
