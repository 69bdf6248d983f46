/*
 * Lazily creates one Logger and one EventProcessor for the whole process and hands back the same
 * objects on later calls. The processor is wired from a device info collector, an event store, a
 * sender, an API key holder and a network client, all built on the application context and sharing
 * the logger. Whichever arguments arrive first fix the configuration; later calls ignore theirs.
 */
package com.garnotra;

import android.content.Context;

class ComponentFactory {

    private static Logger logger;
    private static EventProcessor engine;

    static Logger getLogger(boolean debugMode) {
        if (logger == null) {
            // Only the first debugMode passed here takes effect.
            logger = new Logger(debugMode);
        }
        return logger;
    }

    static EventProcessor getEngine(Context context, String apiKey, boolean debugMode) {
        if (engine == null) {
            initEngine(context, apiKey, debugMode);
        }
        return engine;
    }

    private static void initEngine(Context context, String apiKey, boolean debugMode) {
        Logger logger = getLogger(debugMode);

        // The long-lived components hold the application context, not the activity or service that
        // was passed in.
        Context appContext = context.getApplicationContext();

        DeviceInfoCollector collector = new DeviceInfoCollector(new ContextInfo(appContext), logger);
        EventStore eventStore = new EventStore(appContext, logger);
        // The same eventStore goes to both the sender and the processor, so they work on one
        // store.
        EventSender eventSender = new EventSender(appContext, eventStore, logger);
        ApiKeyHolder apiKeyHolder = new ApiKeyHolder(apiKey, logger);
        NetworkClient networkClient = new NetworkClient(appContext, apiKey, logger);

        engine = new EventProcessor(collector, apiKeyHolder, eventSender, networkClient, eventStore, logger);
    }
}
