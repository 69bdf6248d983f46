/*
 * Issues a GET to /buscaOrigem with no parameters on a worker thread, parses the reply as a
 * LocalidadeDTO and passes its ListaLocalidade back on the UI thread. Parsing mirrors
 * BuscaDestinoTask, and null stands for a missing, blank or unreadable reply.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.dto.LocalidadeDTO;
import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponse;
import br.com.lanbemex.cometa.json.WebClient;
import br.com.lanbemex.cometa.response.ListaLocalidade;

import com.google.gson.Gson;

public class BuscaOrigemTask extends AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	private AsyncResponse asyncResponse;

	public BuscaOrigemTask(Context context, AsyncResponse asyncResponse) {

		this.gson = new Gson();

		this.dialog = new ProgressDialog(context);

		this.webClient = new WebClient(context);

		this.asyncResponse = asyncResponse;
	}

	@Override
	protected String doInBackground(Void... params) {

		// null is passed as the parameter map, so nothing from the caller shapes this request.
		return webClient.consultaServicoWs(TipoRequisicao.GET,
				"/buscaOrigem", null);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}

	@Override
	protected void onPostExecute(String response) {

		ListaLocalidade lsLocalidade = null;

		try {

			dialog.dismiss();

			if (response != null && response.trim().length() > 0) {

				LocalidadeDTO localidadeDTO = gson.fromJson(response,
						LocalidadeDTO.class);

				lsLocalidade = localidadeDTO.getListaLocalidade();

				// Reports through buscaDestino, the same callback BuscaDestinoTask uses, so a
				// receiver serving both tasks cannot tell the results apart by method.
				asyncResponse.buscaDestino(lsLocalidade);

			} else {
				asyncResponse.buscaDestino(null);
			}

		} catch (Exception e) {
			asyncResponse.buscaDestino(null);
		}

	}

}
