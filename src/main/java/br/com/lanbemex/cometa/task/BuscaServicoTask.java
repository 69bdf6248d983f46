/*
 * Requests /buscaCorrida with GET and the caller's parameters on a worker thread, then passes the
 * ConsultaServicos from the Gson-parsed ServicoDTO to AsyncResponseBuscaServico.buscaServico. The
 * methods appear out of call order. AsyncTask still runs onPreExecute, doInBackground and
 * onPostExecute in that order.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseBuscaServico;
import br.com.lanbemex.cometa.json.ConsultaServicos;
import br.com.lanbemex.cometa.json.ServicoDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BuscaServicoTask extends AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	/**
	 * Cast to HashMap before the call, so callers must supply a HashMap or a subclass.
	 */
	private Map<String, String> hashParametros;

	private AsyncResponseBuscaServico asyncResponseServico;

	public BuscaServicoTask(Context context,
		AsyncResponseBuscaServico asyncResponseServico,
		Map<String, String> hashParametros) {
		
		this.asyncResponseServico = asyncResponseServico;
		
		gson = new Gson();
		
		this.hashParametros = hashParametros;
		
		webClient = new WebClient(context);
		
		dialog = new ProgressDialog(context);
	}

	@Override
	protected void onPostExecute(String response) {

		try {

			dialog.dismiss();

			// Null, empty and whitespace-only replies go straight to buscaServico(null) without
			// parsing.
			if (response != null && response.trim().length() > 0) {

				ServicoDTO consultaServicoDTO = gson.fromJson(response,
						ServicoDTO.class);

				ConsultaServicos consultaServicos = consultaServicoDTO
						.getConsultaServicos();

				asyncResponseServico.buscaServico(consultaServicos);

			} else {
				asyncResponseServico.buscaServico(null);
			}

		} catch (Exception e) {
			asyncResponseServico.buscaServico(null);
		}

	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return webClient.consultaServicoWs(TipoRequisicao.GET,
				"/buscaCorrida", (HashMap) hashParametros);
	}

	/**
	 * Only delegates to the base method. Nothing here calls publishProgress, so no progress
	 * reaches the dialog.
	 */
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

}
