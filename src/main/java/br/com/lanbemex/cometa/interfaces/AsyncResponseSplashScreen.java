/*
 * SplashScreenFragment calls this with false, on the UI thread, two seconds after its view is
 * created.
 */
package br.com.lanbemex.cometa.interfaces;

public interface AsyncResponseSplashScreen {

    void fecharSplashScreen(boolean hasSession);
}
