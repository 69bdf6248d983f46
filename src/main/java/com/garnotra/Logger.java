/*
 * Writes to the Android log only when this instance is enabled. Every instance also feeds one
 * static backlog of the most recent 200 messages and one static set of listeners. A newly
 * registered listener gets a copy of the backlog, then receives each later message as it is
 * recorded.
 */
package com.garnotra;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

public class Logger {

    public interface LogListener {

        void onLog(String log);
    }

    private static ArrayDeque<String> recentLogs = new ArrayDeque<>();
    private static HashSet<LogListener> listeners = new HashSet<>();

    private boolean enabled;

    Logger(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns a copy of the backlog only on first registration; registering a listener that is
     * already present returns null.
     */
    public static synchronized ArrayList<String> registerLogListener(LogListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            return new ArrayList<>(recentLogs);
        }
        return null;
    }

    public static synchronized void unregisterLogListener(LogListener listener) {
        listeners.remove(listener);
    }

    void info(String text) {
        if (enabled) {
            Log.d("Garnotra", text);
            record(text);
        }
    }

    void error(String text) {
        if (enabled) {
            Log.e("Garnotra", text);
            record(text);
        }
    }

    void exception(String text, Exception exception) {
        if (enabled) {
            Log.e("Garnotra", text, exception);
            record(text);
        }
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Static synchronization shares one lock with registration, so the listener set is not changed
     * while being iterated and the backlog snapshot stays consistent. Listeners are called while
     * that lock is held.
     */
    private static synchronized void record(String text) {
        recentLogs.add(text);
        // Capped at 200: adding the 201st message drops the oldest.
        if (recentLogs.size() > 200) {
            recentLogs.remove();
        }
        for (LogListener listener : listeners) {
            listener.onLog(text);
        }
    }
}
