/*
 * Sends a GET to /buscaOnibus with the caller's parameters off the UI thread and gives the Onibus
 * from the Gson-parsed OnibusDTO to AsyncResponseBuscaOnibus.buscaOnibus. The progress dialog
 * spans the request: it opens in onPreExecute and is dismissed as onPostExecute starts.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseBuscaOnibus;
import br.com.lanbemex.cometa.json.Onibus;
import br.com.lanbemex.cometa.json.OnibusDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BuscaOnibusTask extends AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	/**
	 * Cast to HashMap for WebClient, so it must be a HashMap or a subclass, or the worker thread
	 * throws ClassCastException.
	 */
	private Map<String, String> hashParametros;

	private AsyncResponseBuscaOnibus asyncResponseBuscaOnibus;

	public BuscaOnibusTask(Context context, AsyncResponseBuscaOnibus asyncResponseBuscaOnibus, Map<String, String> hashParametros) {

		this.asyncResponseBuscaOnibus = asyncResponseBuscaOnibus;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);

		this.hashParametros = hashParametros;
	}

	@Override
	protected String doInBackground(Void... params) {

		return webClient.consultaServicoWs(TipoRequisicao.GET,
				"/buscaOnibus", (HashMap) hashParametros);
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

				OnibusDTO onibusDTO = gson.fromJson(response,
						OnibusDTO.class);

				Onibus onibus = onibusDTO.getOnibus();

				asyncResponseBuscaOnibus.buscaOnibus(onibus);

			} else {
				asyncResponseBuscaOnibus.buscaOnibus(null);
			}

		} catch (Exception e) {
			// Catches parse errors and a null DTO alike. It also catches an exception thrown by
			// buscaOnibus, which is then called again with null.
			asyncResponseBuscaOnibus.buscaOnibus(null);
		}

	}

}
