/*
 * Sends the caller's parameters as a PUT to /cancelaPoltrona off the UI thread and delivers the
 * parsed CancelamentoPoltronaDTO through the listener's cancelamentoPoltrona. The progress dialog
 * built in the constructor is shown in onPreExecute and closed in onPostExecute, both on the UI
 * thread, so the context given must be able to host a dialog.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCancelarPoltrona;
import br.com.lanbemex.cometa.json.CancelamentoPoltronaDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CancelarPoltronaTask extends AsyncTask<Void, Void, String> {

	private Gson gson;
	private ProgressDialog dialog;
	private AsyncResponseCancelarPoltrona asyncResponseCancelarPoltrona;
	private WebClient webClient;
	private Map<String, String> hashParametros;
	
	public CancelarPoltronaTask(Context context, AsyncResponseCancelarPoltrona asyncResponseCancelarPoltrona, Map<String, String> hashParametros){
		this.asyncResponseCancelarPoltrona = asyncResponseCancelarPoltrona;
		gson = new Gson();
		dialog = new ProgressDialog(context);
		webClient = new WebClient(context);
		this.hashParametros = hashParametros;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return webClient.consultaServicoWs(TipoRequisicao.PUT, "/cancelaPoltrona", (HashMap<String, String>) hashParametros);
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
			CancelamentoPoltronaDTO cancelamentoPoltronaDTO;
			// trim() makes a whitespace-only body, for example "  ", count as empty, so it reports
			// null without reaching Gson.
			if (result != null && result.trim().length() > 0) {

				cancelamentoPoltronaDTO = gson.fromJson(result, CancelamentoPoltronaDTO.class);
				asyncResponseCancelarPoltrona.cancelamentoPoltrona(cancelamentoPoltronaDTO);
			} else {
				asyncResponseCancelarPoltrona.cancelamentoPoltrona(null);
			}
		}catch(Exception ex){
			// The listener call sits inside the try, so an exception thrown by
			// cancelamentoPoltrona itself lands here and the listener is called a second time,
			// with null.
			asyncResponseCancelarPoltrona.cancelamentoPoltrona(null);
		}
	}
}
