/*
 * POSTs a prepared JSON sale body to /confirmaVenda on a worker thread and returns the parsed
 * ConfirmacaoVendaDTO to processFinish on the UI thread. A progress dialog covers the request: it
 * is shown in onPreExecute and dismissed first thing in onPostExecute. Null, blank and unparseable
 * replies all produce processFinish(null).
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseConfirmaVenda;
import br.com.lanbemex.cometa.json.ConfirmacaoVendaDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

public class ConfirmaVendaTask extends AsyncTask<Void, Void, String> {

	private Gson gson;
	private ProgressDialog dialog;
	private AsyncResponseConfirmaVenda asyncResponseConfirmaVenda;
	private WebClient webClient;
	private String json;
	
	/**
	 * Unlike the map-based tasks, json is a String here. It is passed unchanged to
	 * consultaServicoWsVenda rather than consultaServicoWs.
	 */
	public ConfirmaVendaTask(Context context, AsyncResponseConfirmaVenda asyncResponseConfirmaVenda, String json){
		this.asyncResponseConfirmaVenda = asyncResponseConfirmaVenda;
		gson = new Gson();
		dialog = new ProgressDialog(context);
		webClient = new WebClient(context);
		this.json = json;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// The body is sent exactly as the caller built it; this task neither checks nor rewrites
		// it, so a null json is passed straight through to consultaServicoWsVenda.
		return webClient.consultaServicoWsVenda(TipoRequisicao.POST, "/confirmaVenda", this.json);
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
			ConfirmacaoVendaDTO confirmacaoVendaDTO;
			
			if (result != null && result.trim().length() > 0) {

				confirmacaoVendaDTO = gson.fromJson(result, ConfirmacaoVendaDTO.class);
				asyncResponseConfirmaVenda.processFinish(confirmacaoVendaDTO);
			} else {
				asyncResponseConfirmaVenda.processFinish(null);
			}
		}catch(Exception ex){
			// Catching Exception covers Gson errors and also any exception from processFinish
			// itself, which is then called again with null.
			asyncResponseConfirmaVenda.processFinish(null);
		}
	}
}
