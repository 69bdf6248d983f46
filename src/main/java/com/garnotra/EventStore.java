package com.garnotra;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue of events not yet sent, kept in the app's SharedPreferences so it outlives the
 * process. Oldest first.
 */
class EventStore {

    private final SharedPreferences preferences;
    private final Logger logger;

    EventStore(Context context, Logger logger) {
        this.preferences = context.getSharedPreferences("com.garnotra.events", Context.MODE_PRIVATE);
        this.logger = logger;
    }

    synchronized void add(JSONObject event) {
        JSONArray events = getEvents();
        events.put(event);
        save(events);
    }

    synchronized JSONArray getEvents() {
        try {
            return new JSONArray(preferences.getString("events", "[]"));
        } catch (JSONException e) {
            logger.exception("Could not read the queued events.", e);
            return new JSONArray();
        }
    }

    /**
     * Drops the oldest count events, the ones a send has delivered.
     */
    synchronized void remove(int count) {
        JSONArray events = getEvents();
        JSONArray rest = new JSONArray();
        for (int i = count; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        save(rest);
    }

    private void save(JSONArray events) {
        // commit, not apply: the queue is written before the service's intent is done.
        preferences.edit().putString("events", events.toString()).commit();
    }
}
