package br.com.welvalor.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 
 * Coleta de informação sobre a tela
 * 
 */
public class TelephonyDisplay {

	private static TelephonyDisplay telephonyDisplay;

	private int width;
	private int height;

	private TelephonyDisplay() {}

	/**
	 * Instancia única de TelephonyDisplay
	 * 
	 * @param context Contexto
	 * @return Instância de TelephonyDisplay
	 */
	public static TelephonyDisplay getInstance(Context context) {
		// Singleton: the screen size is read once, on the first call, and later calls return
		// that same size whatever context they pass.
		if (telephonyDisplay == null) {
			telephonyDisplay = new TelephonyDisplay();

			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);

			telephonyDisplay.width = metrics.widthPixels;
			telephonyDisplay.height = metrics.heightPixels;
		}
		return telephonyDisplay;
	}

	/**
	 * Obter a largura da tela
	 * 
	 * @return Largura da tela em pixels
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Obter a altura da tela
	 * 
	 * @return Altura da tela em pixels
	 */
	public int getHeight() {
		return height;
	}

}
