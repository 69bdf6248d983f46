/*
 * Fetches with GET from /dadosPagamento using the caller's parameters on a worker thread and
 * delivers the Gson-parsed DadosPagamentoDTO to an AsyncResponseDadosPagamento on the UI thread.
 * The progress dialog is shown before the request and dismissed before the reply is examined.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseDadosPagamento;
import br.com.lanbemex.cometa.json.DadosPagamentoDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BuscaComprovanteTask extends AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	/**
	 * Passed to WebClient after a cast to HashMap, so it must be a HashMap or a subclass.
	 */
	private Map<String, String> hashParametros;

	private AsyncResponseDadosPagamento asyncResponseDadosPagamento;

	public BuscaComprovanteTask(Context context, AsyncResponseDadosPagamento asyncResponseDadosPagamento, Map<String, String> hashParametros) {

		this.asyncResponseDadosPagamento = asyncResponseDadosPagamento;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);

		this.hashParametros = hashParametros;
	}

	@Override
	protected String doInBackground(Void... params) {

		return webClient.consultaServicoWs(TipoRequisicao.GET, "/dadosPagamento", (HashMap) hashParametros);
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

				// The whole DTO is forwarded without reading any field, so a reply that Gson maps
				// to null reaches processFinish as null without raising.
				DadosPagamentoDTO pagtoDTO = gson.fromJson(response, DadosPagamentoDTO.class);

				asyncResponseDadosPagamento.processFinish(pagtoDTO);

			} else {
				asyncResponseDadosPagamento.processFinish(null);
			}

		} catch (Exception e) {
			asyncResponseDadosPagamento.processFinish(null);
		}

	}

}
