/*
 * Posts the caller's parameter map to /bloquearPoltrona on a worker thread and returns the
 * Gson-parsed BloqueioPoltronaDTO to an AsyncResponseBloquearPoltrona on the UI thread. The
 * progress dialog opens in onPreExecute and closes first thing in onPostExecute, before any
 * parsing.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseBloquearPoltrona;
import br.com.lanbemex.cometa.json.BloqueioPoltronaDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BloquearPoltronaTask extends AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	/**
	 * Cast to HashMap in doInBackground, so callers must pass a HashMap or a subclass; any other
	 * Map type throws ClassCastException on the worker thread.
	 */
	private Map<String, String> hashParametros;

	private AsyncResponseBloquearPoltrona asyncResponseBloquearPoltrona;

	public BloquearPoltronaTask(Context context, AsyncResponseBloquearPoltrona asyncResponseBloquearPoltrona, Map<String, String> hashParametros) {

		this.asyncResponseBloquearPoltrona = asyncResponseBloquearPoltrona;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);

		this.hashParametros = hashParametros;
	}

	@Override
	protected String doInBackground(Void... params) {

		return webClient.consultaServicoWs(TipoRequisicao.POST,
				"/bloquearPoltrona", (HashMap) hashParametros);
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

			// Null, empty and blank replies skip parsing and yield null; for example "  " trims to
			// length 0.
			if (response != null && response.trim().length() > 0) {

				BloqueioPoltronaDTO bloqueioPoltronaDTO = gson.fromJson(response,
						BloqueioPoltronaDTO.class);

				asyncResponseBloquearPoltrona.bloqueioPoltrona(bloqueioPoltronaDTO);

			} else {
				asyncResponseBloquearPoltrona.bloqueioPoltrona(null);
			}

		} catch (Exception e) {
			// Any exception, even one thrown by the callback itself, ends in a call with null, so
			// the callback can run twice.
			asyncResponseBloquearPoltrona.bloqueioPoltrona(null);
		}

	}

}
