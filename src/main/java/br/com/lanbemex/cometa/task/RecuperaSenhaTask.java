/*
 * Sends the caller's parameters as a POST to /cadastro/recuperarSenha in the background and
 * returns the parsed RedefinirSenhaDTO through the listener's recuperaSenha. onPreExecute shows a
 * progress dialog, doInBackground makes the request, and onPostExecute dismisses the dialog before
 * parsing, so on the normal path the listener runs with the dialog already closed.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.dto.RedefinirSenhaDTO;
import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseRecuperaSenha;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RecuperaSenhaTask extends AsyncTask<Void, Void, String> {
	
	private Gson gson;
	private ProgressDialog dialog;
	private AsyncResponseRecuperaSenha asyncResponseRecuperaSenha;
	private WebClient webClient;
	private Map<String, String> hashParametros;
	
	public RecuperaSenhaTask(Context context, AsyncResponseRecuperaSenha asyncResponseRecuperaSenha, Map<String, String> hashParametros){
		this.asyncResponseRecuperaSenha = asyncResponseRecuperaSenha;
		gson = new Gson();
		dialog = new ProgressDialog(context);
		webClient = new WebClient(context);
		this.hashParametros = hashParametros;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return webClient.consultaServicoWs(TipoRequisicao.POST, "/cadastro/recuperarSenha", (HashMap<String, String>) hashParametros);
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
			RedefinirSenhaDTO redefinirSenhaDTO;
			
			// Null or whitespace-only bodies skip Gson and give recuperaSenha(null); a body that
			// is not valid JSON for RedefinirSenhaDTO throws and also ends as null in the catch
			// below.
			if (result != null && result.trim().length() > 0) {

				redefinirSenhaDTO = gson.fromJson(result, RedefinirSenhaDTO.class);
				asyncResponseRecuperaSenha.recuperaSenha(redefinirSenhaDTO);
			} else {
				asyncResponseRecuperaSenha.recuperaSenha(null);
			}
		}catch(Exception ex){
			asyncResponseRecuperaSenha.recuperaSenha(null);
		}
	}
}
