/*
 * Runs a GET to /buscaDestino with the caller's parameters off the UI thread, parses the reply as
 * a LocalidadeDTO and hands its ListaLocalidade to AsyncResponse.buscaDestino. Every branch of
 * onPostExecute, the catch included, ends in that callback, with null for a missing, blank or
 * unreadable reply.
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

import java.util.HashMap;
import java.util.Map;

public class BuscaDestinoTask extends AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	private Map<String, String> hashParametros;

	private AsyncResponse asyncResponse;

	public BuscaDestinoTask(Context context, AsyncResponse asyncResponse,
			Map<String, String> hashParametros) {

		this.asyncResponse = asyncResponse;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);

		this.hashParametros = hashParametros;
	}

	@Override
	protected String doInBackground(Void... params) {

		return webClient.consultaServicoWs(TipoRequisicao.GET,
				"/buscaDestino", (HashMap) hashParametros);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}

	@Override
	protected void onPostExecute(String response) {

		// Starts as null, but only the success branch reads it; the failure branches pass null
		// directly.
		ListaLocalidade lsLocalidade = null;

		try {

			dialog.dismiss();

			if (response != null && response.trim().length() > 0) {

				LocalidadeDTO localidadeDTO = gson.fromJson(response,
						LocalidadeDTO.class);

				// A DTO without a list still takes this branch and sends null onward. A reply that
				// Gson maps to null throws here instead and reaches the catch.
				lsLocalidade = localidadeDTO.getListaLocalidade();

				asyncResponse.buscaDestino(lsLocalidade);

			} else {
				asyncResponse.buscaDestino(null);
			}

		} catch (Exception e) {
			asyncResponse.buscaDestino(null);
		}

	}

}
