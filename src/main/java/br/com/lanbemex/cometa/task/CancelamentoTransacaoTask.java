/*
 * Runs a GET to /devolveVenda on a background thread with the caller's parameters, shows a
 * progress dialog while it runs, and hands the parsed CancelamentoTransacaoDTO to the callback's
 * processFinish. AsyncTask fixes the order: onPreExecute shows the dialog on the UI thread,
 * doInBackground makes the request, and onPostExecute dismisses the dialog and reports. Blank
 * replies and parse errors both reach the callback as null, so the callback cannot tell them
 * apart.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCancelamentoTransacao;
import br.com.lanbemex.cometa.json.CancelamentoTransacaoDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CancelamentoTransacaoTask extends AsyncTask<Void, Void, String> {

	private Gson gson;
	private ProgressDialog dialog;
	private AsyncResponseCancelamentoTransacao asyncResponseCancelamentoTransacao;
	private WebClient webClient;
	private Map<String, String> hashParametros;
	
	public CancelamentoTransacaoTask(Context context, AsyncResponseCancelamentoTransacao asyncResponseCancelamentoTransacao, Map<String, String> hashParametros){
		this.asyncResponseCancelamentoTransacao = asyncResponseCancelamentoTransacao;
		gson = new Gson();
		dialog = new ProgressDialog(context);
		webClient = new WebClient(context);
		this.hashParametros = hashParametros;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// The cast means callers must pass a HashMap; any other Map implementation throws
		// ClassCastException here, on the worker thread, and onPostExecute is then never reached.
		return webClient.consultaServicoWs(TipoRequisicao.GET, "/devolveVenda", (HashMap<String, String>) hashParametros);
	}

	@Override
	protected void onPreExecute(){
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		try{
			dialog.dismiss();
			CancelamentoTransacaoDTO cancelamentoTransacaoDTO;
			if (result != null && result.trim().length() > 0) {

				cancelamentoTransacaoDTO = gson.fromJson(result, CancelamentoTransacaoDTO.class);
				asyncResponseCancelamentoTransacao.processFinish(cancelamentoTransacaoDTO);
			} else {
				asyncResponseCancelamentoTransacao.processFinish(null);
			}
		}catch(Exception ex){
			asyncResponseCancelamentoTransacao.processFinish(null);
		}
	}
}
