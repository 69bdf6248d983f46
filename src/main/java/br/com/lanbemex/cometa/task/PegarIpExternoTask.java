/*
 * Queries the service at the url_ip_externo string resource through WebClientIpExterno and passes
 * the raw reply text to processFinish; unlike the other tasks, no JSON parsing happens. The
 * context is kept so that a null or blank reply can start an EnviarEmailTask from onPostExecute.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponsePegarIp;
import br.com.lanbemex.cometa.json.WebClientIpExterno;

public class PegarIpExternoTask extends AsyncTask<Void, Void, String>{

	private WebClientIpExterno webClientIpExterno;
	private AsyncResponsePegarIp asyncResponsePegarIp;
	private ProgressDialog dialog;
	private String urlIpExterno;
	private Context context;
	
	public PegarIpExternoTask(Context context, AsyncResponsePegarIp asyncResponsePegarIp){
		this.asyncResponsePegarIp = asyncResponsePegarIp;
		webClientIpExterno = new WebClientIpExterno();
		dialog = new ProgressDialog(context);
		urlIpExterno = context.getString(R.string.url_ip_externo);
		this.context = context;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// No parameters are sent; the service address is the url_ip_externo setting.
		return webClientIpExterno.consultaServicoIpExterno(TipoRequisicao.GET, urlIpExterno, null);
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
			if (result != null && result.trim().length() > 0) {
				// Only a non-blank reply reaches processFinish, and the text is passed as is,
				// surrounding whitespace included.
				asyncResponsePegarIp.processFinish(result);
			} else {
				// A failed lookup is reported to the support team by mail.
				new EnviarEmailTask(context).execute();
			}
		}catch(Exception ex){
			// Errors while dismissing the dialog or inside processFinish itself end here with a
			// call to processFinish(null).
			asyncResponsePegarIp.processFinish(null);
		}
	}
	
}
