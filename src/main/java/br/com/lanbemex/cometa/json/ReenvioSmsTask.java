/*
 * Asks the server for a new SMS by posting the given parameters to /cadastro/gerarNovoSms through
 * WebClient, off the UI thread. onPreExecute shows a blocking dialog, doInBackground returns the
 * raw response text, and onPostExecute closes the dialog, reads that text with Gson as a
 * ClienteAppDTO and passes its ClienteApp to the AsyncResponseNovoSms callback. A null response
 * ends with no callback and no message.
 */
package br.com.lanbemex.cometa.json;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import br.com.lanbemex.cometa.interfaces.AsyncResponseNovoSms;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ReenvioSmsTask extends AsyncTask<Void, Void, String> {


    private final String tipoRequisicao = "POST";
    private final String urlConsulta = "/cadastro/gerarNovoSms";

    private Context context;
    private AsyncResponseNovoSms asyncResponseNovoSms;
    private Map<String, String> hashParametros;
    private Gson gson;
    private ProgressDialog progressDialog;

    private WebClient webClient;

    //Construtor
    public ReenvioSmsTask(Context context, AsyncResponseNovoSms asyncResponseNovoSms, Map<String, String> hashParametros) {
        this.context = context;
        this.asyncResponseNovoSms = asyncResponseNovoSms;
        this.gson = new Gson();
        this.webClient = new WebClient(context);

        this.hashParametros = hashParametros;
    }

    //A ordem de execução: 1. onPreExecute(); 2. doInBackground(); 3. onPostExecute();

    @Override
    protected String doInBackground(Void... params) {

        // The map is cast to HashMap, so the caller must pass a HashMap or this throws
        // ClassCastException.
        return webClient.consultaServicoWs(tipoRequisicao, urlConsulta, (HashMap<String, String>) hashParametros);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable, so the user waits until onPostExecute
        // dismisses it.
        progressDialog = ProgressDialog.show(context, "Aguarde", "Baixando Dados...", true, false);
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            // Dismissing first closes the dialog even when parsing or the callback fails below.
            progressDialog.dismiss();
            if (result != null) {
                ClienteAppDTO clienteAppDTO = gson.fromJson(result, ClienteAppDTO.class);
                ClienteApp clienteApp = clienteAppDTO.getClienteApp();

                asyncResponseNovoSms.processFinish(clienteApp);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Ocorreu um erro durante o envio do SMS! \nTente novamente.", Toast.LENGTH_SHORT).show();
        }
    }
}
