package com.garnotra;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles queued intents one at a time on a worker thread. The static start helpers build intents
 * that carry the API key and debug flag, plus either one event's fields, a map of events, or a
 * flush flag. onHandleIntent gets the shared EventProcessor on first use and then runs all three
 * handlers. Each handler acts only when its own extra is present.
 */
public class GarnotraEventService extends IntentService {

    private static EventProcessor sharedProcessor;

    public GarnotraEventService() {
        super("GarnotraEventService");
        // If the process dies while an intent is being handled, the system delivers that intent
        // again.
        setIntentRedelivery(true);
    }

    static void startEvent(Context context, String apiKey, boolean debugMode, String type, String name, long timestamp, String value) {
        final Intent intent = buildEventIntent(context, apiKey, debugMode, type, timestamp);
        intent.putExtra("Y!Phur2qec", name);
        intent.putExtra("th&2asWEZu", value);
        context.startService(intent);
    }

    static void startEventMap(Context context, String apiKey, boolean debugMode, String type, long timestamp, HashMap<String, String> customerInfo) {
        final Intent intent = buildEventIntent(context, apiKey, debugMode, type, timestamp);
        // The HashMap goes in as a Serializable extra and is read back with getSerializableExtra
        // in handleEventMap.
        intent.putExtra("DarFa-u7eq", customerInfo);
        context.startService(intent);
    }

    static void startFlush(Context context, String apiKey, boolean debugMode) {
        final Intent intent = buildBaseIntent(context, apiKey, debugMode);
        intent.putExtra("pratArAP7!", true);
        context.startService(intent);
    }

    private static Intent buildEventIntent(Context context, String apiKey, boolean debugMode, String type, long timestamp) {
        Intent intent = buildBaseIntent(context, apiKey, debugMode);
        intent.putExtra("5axeS*UZer", type);
        intent.putExtra("PreTRA!3aw", timestamp);
        return intent;
    }

    private static Intent buildBaseIntent(Context context, String apiKey, boolean debugMode) {
        Intent intent = new Intent(context, GarnotraEventService.class);
        intent.putExtra("th?Geca8eb", apiKey);
        intent.putExtra("JX$Mh836HN*", debugMode);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String apiKey = intent.getStringExtra("th?Geca8eb");
        boolean debugMode = intent.getBooleanExtra("JX$Mh836HN*", false);

        //shared EventProcessor, created on first use
        if (sharedProcessor == null) {
            // The API key and debug flag of the first intent handled configure the processor;
            // later intents cannot change them.
            sharedProcessor = ComponentFactory.getEngine(this, apiKey, debugMode);
        }

        // The handlers run in a fixed order, so an intent carrying several kinds of extra triggers
        // each matching one.
        handleEvent(intent);
        handleEventMap(intent, debugMode);
        handleFlush(intent);
    }

    private void handleEvent(Intent intent) {
        if (intent.hasExtra("Y!Phur2qec")) {
            String type = intent.getStringExtra("5axeS*UZer");
            String name = intent.getStringExtra("Y!Phur2qec");
            // A missing timestamp reads as 0.
            long time = intent.getLongExtra("PreTRA!3aw", 0);
            String value = intent.getStringExtra("th&2asWEZu");
            sharedProcessor.processEvent(type, name, time, value);
        }
    }

    private void handleEventMap(Intent intent, boolean debugMode) {
        if (intent.hasExtra("DarFa-u7eq")) {
            Logger logger = ComponentFactory.getLogger(debugMode);
            try {
                // Only a non-Map extra throws ClassCastException here. Because of type erasure,
                // keys or values that are not Strings do not fail at this cast.
                Map<String, String> map = (Map<String, String>) intent.getSerializableExtra("DarFa-u7eq");
                if (map == null) {
                    logger.error("Service could not read events. A null value was given for the events.");
                } else {
                    String type = intent.getStringExtra("5axeS*UZer");
                    long time = intent.getLongExtra("PreTRA!3aw", 0);
                    // Each entry becomes its own event with the shared type and time. For example,
                    // {"a"="1", "b"="2"} leads to two processEvent calls.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        sharedProcessor.processEvent(type, entry.getKey(), time, entry.getValue());
                    }
                }
            } catch (ClassCastException e) {
                logger.error("Service could not read events. Make sure to send them in a String Map.");
            }
        }
    }

    private void handleFlush(Intent intent) {
        if (intent.getBooleanExtra("pratArAP7!", false)) {
            sharedProcessor.flushEvents();
        }
    }
}
