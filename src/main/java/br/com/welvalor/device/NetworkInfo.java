package br.com.welvalor.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 
 * Coleta de informação sobre internet
 * 
 */
public class NetworkInfo {

	private static NetworkInfo networkInfo;

	private String ethernetMacAddress;
	private String wifiMacAddress;

	private NetworkInfo() {}

	/**
	 * Instancia única de NetworkInfo
	 * 
	 * @param context Contexto
	 * @return Instância de NetworkInfo
	 */
	public static NetworkInfo getInstance(Context context) {
		// Singleton: the MAC addresses are read once, on the first call, and later calls return
		// those same values whatever context they pass.
		if (networkInfo == null) {
			networkInfo = new NetworkInfo();

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();

			networkInfo.wifiMacAddress = wifiInfo.getMacAddress();
			networkInfo.ethernetMacAddress = networkInfo.getEthMacAddress();
		}
		return networkInfo;
	}

	/**
	 * Obter o endereço mac do Wifi do aparelho
	 * 
	 * @return Endereço Mac do Wifi
	 */
	public String getWifiMacAddress() {
		return wifiMacAddress;
	}

	/**
	 * Obter o endereço mac do Ethernet do aparelho
	 * 
	 * @return Endereço Mac do Ethernet
	 */
	public String getEthernetMacAddress() {
		return ethernetMacAddress;
	}

	/**
	 * Lê um arquivo e retorna todo o seu conteúdo em string
	 * 
	 * @param filePath Caminho do arquivo
	 * @return O conteúdo do arquivo indicado
	 * @throws IOException Exceção gerada ao ler arquivo
	 */
	public String loadFileAsString(String filePath) throws java.io.IOException {
		StringBuffer fileData = new StringBuffer(1000);

		BufferedReader reader = new BufferedReader(new FileReader(filePath));

		char[] buf = new char[1024];

		int numRead = 0;

		// read returns -1 at end of file; each chunk of up to 1024 chars is appended in order, so
		// the whole file ends up in fileData.
		while ((numRead = reader.read(buf)) != -1) {
			fileData.append(String.valueOf(buf, 0, numRead));
		}

		reader.close();

		return fileData.toString();
	}

	/**
	 * Extrai o macaddress do ethernet
	 * 
	 * @return o endereço mac como string;
	 */
	@SuppressLint("DefaultLocale")
	public String getEthMacAddress() {

		try {
			// The sysfs file ends with a newline; substring(0, 17) keeps only the address, 6
			// two-digit pairs plus 5 colons = 17 chars. A missing file gives IOException and the
			// method returns null.
			return loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only when the file can't be read, so callers must accept a null Ethernet
		// address.
		return null;

	}

}
