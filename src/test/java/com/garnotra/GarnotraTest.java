/*
 * Runs the process-wide Garnotra singleton through its whole life in one test. Initializing with a
 * null context or an empty key is refused. With the backend up, the first events go out in one
 * post on flush, and a second flush adds no post. With the backend down the next events stay
 * queued and a failure is logged. When the backend is back, firing the scheduled alarm sends just
 * those events. Sending goes through intents for GarnotraEventService, which rodarServico runs by
 * hand, because Robolectric only records a started service.
 */
package com.garnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Backend;

/**
 * Garnotra is process-wide (the first initialize wins), so its whole life runs in one test.
 */
@RunWith(RobolectricTestRunner.class)
public class GarnotraTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eventosChegamUmaVezEFicamNaFilaQuandoOEnvioFalha() throws Exception {
        assertNull(Garnotra.initialize(null, "chave-teste", true));
        assertNull(Garnotra.initialize(app, "", true));
        // Both refused calls return null and leave no service intent queued.
        assertEquals(0, rodarServico());

        Backend backend = Backend.start(Backend.PORTA);
        try {
            long antes = System.currentTimeMillis();
            Garnotra garnotra = Garnotra.initialize(app, "chave-teste", "aparelho-1", true);
            // A later initialize with another key returns the same instance, and the posts still
            // carry "chave-teste".
            assertSame(garnotra, Garnotra.initialize(app, "outra-chave"));
            garnotra.setCustomerInfo(Collections.<String, String>emptyMap());
            garnotra.sendEvent(new EventType("busca"));
            garnotra.sendProduct("Passagem", "42");
            garnotra.flush();
            long depois = System.currentTimeMillis();
            // The calls above queue four service intents in all, run here in the order they were
            // started.
            assertEquals(4, rodarServico());

            List<Backend.Recebido> recebidos = backend.recebidos("/garnotra/eventos");
            assertEquals(1, recebidos.size());
            assertEquals("chave-teste", recebidos.get(0).apiKey);
            JSONArray eventos = new JSONArray(recebidos.get(0).corpo);
            // The empty customer info adds no event, and the device id given to initialize is sent
            // as an "f" event. All events travel in one post, in the order they were queued.
            assertEquals("[f custom_device_id aparelho-1, n busca null, p Passagem 42]", resumo(eventos).toString());
            for (int i = 0; i < eventos.length(); i++) {
                long time = eventos.getJSONObject(i).getLong("time");
                // Each event's time lies between the clock readings taken before the first call
                // and after the flush.
                assertTrue(time >= antes && time <= depois);
                assertEquals(app.getPackageName(), eventos.getJSONObject(i).getString("app"));
            }

            // A second flush with the queue already sent still leaves one post in the list.
            garnotra.flush();
            rodarServico();
            assertEquals(1, recebidos.size());
        } finally {
            backend.stop();
        }

        // With the server stopped, the failure shows only in the log, so a listener collects the
        // lines and is removed right after.
        List<String> logs = new ArrayList<>();
        Logger.LogListener listener = logs::add;
        Logger.registerLogListener(listener);
        Garnotra garnotra = Garnotra.getInstance();
        garnotra.setCustomerId("7");
        garnotra.setCustomerInfo("fone", "99");
        garnotra.sendEvent("pagamento");
        garnotra.flush();
        rodarServico();
        Logger.unregisterLogListener(listener);
        assertTrue(logs.contains("Could not send events."));

        backend = Backend.start(Backend.PORTA);
        try {
            // The failed send scheduled a flush broadcast; fire it as the alarm would.
            AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // The failed send scheduled an alarm; sending its PendingIntent and idling the main
            // looper lets the broadcast start exactly one service intent.
            shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, rodarServico());

            List<Backend.Recebido> recebidos = backend.recebidos("/garnotra/eventos");
            assertEquals(1, recebidos.size());
            // Only the events queued while the server was down are posted, in call order, and the
            // first batch is not sent again.
            assertEquals("[l customer_id 7, l fone 99, n pagamento null]",
                    resumo(new JSONArray(recebidos.get(0).corpo)).toString());
        } finally {
            backend.stop();
        }
    }

    /** Runs each intent started on GarnotraEventService as Android would, in order. */
    private int rodarServico() {
        int rodados = 0;
        Intent intent;
        // getNextStartedService takes each intent off Robolectric's queue, so the loop ends when
        // the queue is empty. Each intent gets its own service instance, from create to destroy.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(GarnotraEventService.class, intent).create().handleIntent().destroy();
            rodados++;
        }
        return rodados;
    }

    private static List<String> resumo(JSONArray eventos) throws Exception {
        List<String> resumo = new ArrayList<>();
        for (int i = 0; i < eventos.length(); i++) {
            JSONObject e = eventos.getJSONObject(i);
            // value is read with get, so a JSON null prints as "null", while a missing key throws
            // JSONException.
            resumo.add(e.getString("type") + " " + e.getString("name") + " " + e.get("value"));
        }
        return resumo;
    }
}
