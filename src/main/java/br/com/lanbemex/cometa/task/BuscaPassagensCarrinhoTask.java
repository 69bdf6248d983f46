/*
 * Reads /buscaPassagensCarrinho with a parameterless GET on a worker thread, parses the reply as a
 * CarrinhoOnlineDTO and gives its AppCarrinho to AsyncResponseCarrinhoOnline.carrinhoOnline on the
 * UI thread. A progress dialog covers the request and is dismissed before the reply is checked.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.lanbemex.cometa.enums.TipoRequisicao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCarrinhoOnline;
import br.com.lanbemex.cometa.json.AppCarrinho;
import br.com.lanbemex.cometa.json.CarrinhoOnlineDTO;
import br.com.lanbemex.cometa.json.WebClient;

import com.google.gson.Gson;

public class BuscaPassagensCarrinhoTask extends
		AsyncTask<Void, Void, String> {

	private Gson gson;

	private ProgressDialog dialog;

	private WebClient webClient;

	private AsyncResponseCarrinhoOnline asyncResponseCarrinhoOnline;

	public BuscaPassagensCarrinhoTask(Context context, AsyncResponseCarrinhoOnline asyncResponseCarrinhoOnline) {

		this.asyncResponseCarrinhoOnline = asyncResponseCarrinhoOnline;

		gson = new Gson();

		dialog = new ProgressDialog(context);

		webClient = new WebClient(context);
	}

	@Override
	protected String doInBackground(Void... params) {

		// The parameter map is null; the constructor takes no parameters to send.
		return webClient.consultaServicoWs(TipoRequisicao.GET,
				"/buscaPassagensCarrinho", null);
	}

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}

	@Override
	protected void onPostExecute(String response) {

		AppCarrinho appCarrinho = null;

		try {

			dialog.dismiss();

			if (response != null && response.trim().length() > 0) {

				CarrinhoOnlineDTO carrinhoOnlineDTO = gson.fromJson(response, 
						CarrinhoOnlineDTO.class);
				
				// Unlike most sibling tasks, this one handles a reply that Gson maps to null
				// without an exception: appCarrinho stays null and is reported as a normal result.
				appCarrinho = carrinhoOnlineDTO != null 
						? carrinhoOnlineDTO.getAppCarrinho() : null;
				
				asyncResponseCarrinhoOnline.carrinhoOnline(appCarrinho);

			} else {
				asyncResponseCarrinhoOnline.carrinhoOnline(null);
			}

		} catch (Exception e) {
			// Also reached if carrinhoOnline itself throws after a result was delivered, which
			// leads to a second call with null.
			asyncResponseCarrinhoOnline.carrinhoOnline(null);
		}

	}

}
