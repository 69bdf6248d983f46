/*
 * Creates a WelvaLor with a key and an app name while the test backend listens on Backend.PORTA.
 * It then waits for the collection post to reach /welvalor/coleta, and checks that exactly one
 * arrives with the Key, the App, the instance's SessionID and the device variables. The mdpi
 * qualifier makes one dp one pixel, so a screen of 360 by 640 dp is reported as "360" and "640".
 */
package br.com.welvalor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import br.com.lanbemex.cometa.antifraude.WelvaLor;
import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void coletaChegaAWelvaLorComChaveAppESessao() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(Backend.PORTA);
        try {
            WelvaLor welvaLor = new WelvaLor(context, "chave-welvalor", "cometa");

            List<Backend.Recebido> recebidos = backend.recebidos("/welvalor/coleta");
            // The post may arrive after the constructor returns, so the list is polled up to 100
            // times, 50 ms apart, which is about 5 seconds.
            for (int i = 0; i < 100 && recebidos.isEmpty(); i++) {
                Thread.sleep(50);
                recebidos = backend.recebidos("/welvalor/coleta");
            }
            assertEquals(1, recebidos.size());
            JSONObject coleta = new JSONObject(recebidos.get(0).corpo);
            assertEquals("chave-welvalor", coleta.getString("Key"));
            assertEquals("cometa", coleta.getString("App"));
            // The SessionID sent must equal the instance's public sessionID, whose length is fixed
            // at 36 characters.
            assertEquals(welvaLor.sessionID, coleta.getString("SessionID"));
            assertEquals(36, welvaLor.sessionID.length());
            JSONObject variaveis = coleta.getJSONObject("Variables");
            assertEquals("Android", variaveis.getString("MobilePlatform"));
            assertEquals("360", variaveis.getString("MobileScreenWidth"));
            assertEquals("640", variaveis.getString("MobileScreenHeight"));
            // Only the key's presence is checked, since its value depends on the device.
            assertTrue(variaveis.has("MobileWifiMacAddress"));
        } finally {
            // The server is stopped even when an assert fails, so the port is free for the next
            // test.
            backend.stop();
        }
    }
}
