package br.com.welvalor.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * 
 * Envio da coleta para a WelvaLor
 * 
 */
public class DispatchCollection implements Runnable {

	/**
	 * JSON com as variaveis coletadas
	 */
	private String collection;

	/**
	 * Seta o JSON a ser enviado
	 * 
	 * @param collection JSON com as variaveis coletadas
	 */
	public void setCollection(String collection) {
		this.collection = collection;
	}

	/**
	 * Envia o JSON por POST ao endereço lido de welvalor.properties
	 */
	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			Properties properties = new Properties();
			InputStream in = getClass().getResourceAsStream("welvalor.properties");
			properties.load(in);
			in.close();

			connection = (HttpURLConnection) new URL(properties.getProperty("url")).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

			OutputStream out = connection.getOutputStream();
			out.write(collection.getBytes("UTF-8"));
			out.close();

			// Reading the answer completes the request; an error status throws IOException.
			connection.getInputStream().close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
