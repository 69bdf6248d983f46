package br.com.welvalor.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton para coleta de informações do aparelho e envio para a WelvaLor
 *
 */
public class Profile {

	private static Profile profile;

	/**
	 * Conterá todas as variaveis coletadas
	 */
	private Map<String, String> variables = new HashMap<String, String>();

	/**
	 * Código fornecido pela welvalor
	 */
	private String key;

	/**
	 * Nome do aplicativo que está enviando a requisição
	 */
	private String app;

	/**
	 * Chave de identificação da sessão do usuario
	 */
	private String sessionID;

	/**
	 * Método singleton para instanciação/obtenção da instância do objeto
	 * 
	 * @param context
	 *            Contexto
	 * @return Instância de Profile
	 */
	public static Profile getInstance(Context context) {
		// Singleton: collect runs only on the first call, so later calls get the values gathered
		// with the first context.
		if (profile == null) {
			profile = new Profile();
			profile.collect(context);
		}
		return profile;
	}

	/**
	 * Construtor
	 */
	private Profile() {

	}

	/**
	 * Seta o código fornecido pela welvalor
	 * 
	 * @param key
	 *            Código fornecido pela WelvaLor
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Seta o nome do aplicativo que está enviando a requisição
	 * 
	 * @param app
	 *            Nome do aplicativo
	 */
	public void setApp(String app) {
		this.app = app;
	}

	/**
	 * Obter o identificador da sessão do usuário
	 * 
	 * @return Identificador da sessão do usuário
	 */
	public String getSessionID() {
		return sessionID;
	}

	/**
	 * Seta o identificador da sessão do usuário
	 * 
	 * @param sessionID
	 *            Identificador da sessão
	 */
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * Gera em JSON todas as variaveis coletadas
	 * 
	 * @return JSON com as variaveis coletadas
	 */
	private String getVariablesJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("Key", key);
			json.put("App", app);
			json.put("SessionID", sessionID);
			json.put("Variables", new JSONObject(variables));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Coleta do dados de TelephonyInfo, TelephonyDisplay, NetworkInfo
	 * 
	 * @param context
	 *            Contexto
	 */
	private void collect(Context context) {

		// Each source has its own try, so an exception in one keeps the values already put and
		// still lets the later sources run.
		variables.put("MobilePlatform", "Android");

		try {
			TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);

			variables.put("MobileImei", telephonyInfo.getImeiSim1());
			variables.put("MobileImei2", telephonyInfo.getImeiSim2());
			variables.put("MobileSimState", telephonyInfo.getSim1State());
			variables.put("MobileSim2State", telephonyInfo.getSim2State());
			variables.put("MobileIsDualSim", Boolean.toString(telephonyInfo.getIsDualSim()));
			variables.put("MobileLineNumber", telephonyInfo.getLineNumber());
			variables.put("MobileSimSerialNumber", telephonyInfo.getSimSerialNumber());
			variables.put("MobileSubscriberID", telephonyInfo.getSubscriberID());
			variables.put("MobileIsRoaming", Boolean.toString(telephonyInfo.getIsRoaming()));
			variables.put("MobileSoftwareVersion", telephonyInfo.getSoftwareVersion());
			variables.put("MobileNetworkOperator", telephonyInfo.getNetworkOperator());

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			TelephonyDisplay telephonyDisplay = TelephonyDisplay.getInstance(context);

			variables.put("MobileScreenWidth", Integer.toString(telephonyDisplay.getWidth()));
			variables.put("MobileScreenHeight", Integer.toString(telephonyDisplay.getHeight()));

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			NetworkInfo networkInfo = NetworkInfo.getInstance(context);

			variables.put("MobileWifiMacAddress", networkInfo.getWifiMacAddress());
			variables.put("MobileEthernetMacAddress", networkInfo.getEthernetMacAddress());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Envia as variaveis coletadas para a WelvaLor. Obs: O deve ser chamado
	 * somente depois de setado key, app, sessionID.
	 */
	public void send() {
		// The JSON is built now on the calling thread, so key, app and sessionID set after send()
		// are not included. The upload runs on a new thread and send returns at once.
		DispatchCollection dispatchCollection = new DispatchCollection();
		dispatchCollection.setCollection(getVariablesJson());
		new Thread(dispatchCollection).start();
	}

	/**
	 * Gera o ID da sessão do usuário
	 */
	public void generateSessionID() {
		// Replaces any ID set before with a random UUID string of 36 chars, 4 of them hyphens.
		sessionID = UUID.randomUUID().toString();
	}

}
