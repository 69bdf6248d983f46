/*
 * Uploads the whole stored queue as one JSON array. On a 2xx answer it drops exactly as many
 * events as it read, so an event queued while the post was running stays. An empty queue returns
 * before any network or alarm work.
 */
package com.garnotra;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.json.JSONArray;

/**
 * Sends the queued events in one upload. Sent events leave the store; after a failed send they
 * stay, and a flush broadcast is scheduled to try again.
 */
class EventSender {

    private final Context context;
    private final EventStore eventStore;
    private final Logger logger;

    EventSender(Context context, EventStore eventStore, Logger logger) {
        this.context = context;
        this.eventStore = eventStore;
        this.logger = logger;
    }

    void send(NetworkClient networkClient, String apiKey) {
        JSONArray events = eventStore.getEvents();
        if (events.length() == 0) {
            logger.info("No events to send.");
            return;
        }
        if (networkClient.post(events.toString())) {
            eventStore.remove(events.length());
            logger.info("Events sent: " + events.length());
        } else {
            scheduleFlush(apiKey);
        }
    }

    private void scheduleFlush(String apiKey) {
        Intent intent = FlushBroadcastReceiver.createFlushIntent(context, apiKey, logger.isEnabled());
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so a new
        // failure moves the one pending alarm instead of adding another.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device; the flush fires fifteen minutes on, or at the
        // first wake after that.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, operation);
        logger.info("Events kept for a later flush.");
    }
}
