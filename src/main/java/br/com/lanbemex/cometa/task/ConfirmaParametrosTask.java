/*
 * Fetches confirmation parameters with a GET to /confirmaParametros in the background and passes
 * the resulting ParametroConfirmaDTO to processFinish. The constructor creates the dialog, the
 * HTTP client and Gson once per task; onPreExecute shows the dialog before the request, and
 * onPostExecute reports on the UI thread.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseConfirmaParametros;
import br.com.lanbemex.cometa.json.ParametroConfirmaDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class ConfirmaParametrosTask extends AsyncTask<Void, Void, String> {

	private Gson gson;
	private ProgressDialog dialog;
	private AsyncResponseConfirmaParametros asyncResponseConfirmaParametros;
	private WebClient webClient;
	private Map<String, String> hashParametros;
	
	public ConfirmaParametrosTask(Context context, AsyncResponseConfirmaParametros asyncResponseConfirmaParametros, Map<String, String> hashParametros){
		this.asyncResponseConfirmaParametros = asyncResponseConfirmaParametros;
		gson = new Gson();
		dialog = new ProgressDialog(context);
		webClient = new WebClient(context);
		this.hashParametros = hashParametros;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return webClient.consultaServicoWs(TipoRequisicao.GET, "/confirmaParametros", (HashMap<String, String>) hashParametros);
	}

	@Override
	protected void onPreExecute(){
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed before parsing, so it is already closed when processFinish runs.
		// A failed request or a body that is not JSON gives processFinish null.
		try{
			dialog.dismiss();
			ParametroConfirmaDTO parametroConfirmaDTO;
			
			// Only null is screened out here, unlike the sibling tasks; an empty string goes on to
			// Gson, whose fromJson returns null for empty input, so processFinish still gets null.
			if(result != null){
				parametroConfirmaDTO = gson.fromJson(result, ParametroConfirmaDTO.class);
				asyncResponseConfirmaParametros.processFinish(parametroConfirmaDTO);
			} else {
				asyncResponseConfirmaParametros.processFinish(null);
			}
		}catch(IllegalStateException | JsonSyntaxException ex){
			// Only these two exception types are caught; any other, including one thrown by
			// processFinish itself, propagates out of onPostExecute.
			asyncResponseConfirmaParametros.processFinish(null);
		}
	}
}
