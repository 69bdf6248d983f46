/*
 * Sends a fixed failure notice by mail through GmailSender on a background thread, with the app's
 * package name in the subject, while a progress dialog is shown. doInBackground returns the
 * sendMail result, but onPostExecute only closes the dialog, so no caller learns whether sending
 * worked.
 */
package br.com.lanbemex.cometa.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.lanbemex.cometa.utils.GmailSender;

public class EnviarEmailTask extends AsyncTask<Void, Void, String>{

	private ProgressDialog dialog;
	private String packageName;
	
	public EnviarEmailTask(Context context){
		dialog = new ProgressDialog(context);
		packageName = context.getPackageName();
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String response = null;
		try {
			GmailSender sender = new GmailSender("sender@company.example", "PASSWORD_PLACEHOLDER");
			response = sender.sendMail("FALHA NA CAPTURA DO IP EXTERNO APP - " + packageName, 
					"Falha ao realizar a captura do email pelo app - Alteração deve ser realizada na classe WebClient nos métodos de consultaServicoIpExterno. \n Favor repassar o email para a equipe responsável.",
					"sender@company.example", "support@company.example");
		} catch (Exception e) {
			// Any failure is logged, and response stays null.
			Log.e("SendMail", e.getMessage(), e);
		}
		return response;
	}
	
	@Override
	protected void onPreExecute(){
		dialog.setMessage("Baixando Dados...");
		dialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		try{
			// Errors from dismiss are swallowed so that closing the dialog never throws out of
			// onPostExecute.
			dialog.dismiss();
		}catch(Exception ex){
		}
	}
}
