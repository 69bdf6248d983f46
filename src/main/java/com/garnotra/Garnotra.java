/*
 * The four initialize overloads all lead to the one that creates the singleton once and queues the
 * custom device id as a type "f" event. The customer setters queue type "l" events, sendEvent
 * queues "n" events and sendProduct queues "p" events, each through enqueueEvent or enqueueMap.
 * flush asks the service to send what has been stored.
 */
package com.garnotra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide entry point. Every call queues work on GarnotraEventService, and events carry the
 * time they were queued rather than the time they are processed.
 */
public class Garnotra {

    /**
     * The lint warning is suppressed because the instance holds only the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Garnotra instance;

    private final Context appContext;
    private final String storeApiKey;
    private final boolean debugMode;

    private Garnotra(Context context, String storeApiKey, boolean debugMode) {
        this.appContext = context.getApplicationContext();
        this.storeApiKey = storeApiKey;
        this.debugMode = debugMode;
    }

    public static Garnotra initialize(Context context, String storeApiKey) {
        return initialize(context, storeApiKey, false);
    }

    public static Garnotra initialize(Context context, String storeApiKey, boolean debugMode) {
        return initialize(context, storeApiKey, null, debugMode);
    }

    public static Garnotra initialize(Context context, String storeApiKey, String customDeviceId) {
        return initialize(context, storeApiKey, customDeviceId, false);
    }

    public static Garnotra initialize(Context context, String storeApiKey, String customDeviceId, boolean debugMode) {
        // The logger is fetched before any checks so that rejected or repeated calls can still be
        // logged. Its debug setting is the first one ComponentFactory ever received.
        Logger logger = ComponentFactory.getLogger(debugMode);
        if (instance == null) {
            if (context != null && !TextUtils.isEmpty(storeApiKey)) {
                synchronized (Garnotra.class) {
                    // Checking again inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (instance == null) {
                        instance = new Garnotra(context, storeApiKey, debugMode);
                        // customDeviceId may be null, as it is from the two- and three-argument
                        // overloads, and is queued anyway.
                        instance.enqueueEvent("f", "custom_device_id", customDeviceId);
                    } else {
                        logger.info("Already initialized. No changes were made.");
                    }
                }
            } else {
                logger.error("Initialization requires a context and a storeApiKey.");
            }
        } else {
            logger.info("Already initialized. No changes were made.");
        }
        // Returns null when no instance exists yet and the context is null or the key is empty.
        return instance;
    }

    public static Garnotra getInstance() {
        return instance;
    }

    public void setCustomerId(String customerId) {
        enqueueEvent("l", "customer_id", customerId);
        ComponentFactory.getLogger(debugMode).info("Customer id set.");
    }

    public void setCustomerInfo(Map<String, String> customerInfo) {
        if (customerInfo == null || customerInfo.isEmpty()) {
            ComponentFactory.getLogger(debugMode).info("Skipping customer info update. No data was provided.");
            return;
        }
        // The map is copied into a HashMap, which is Serializable and can travel as an intent
        // extra. The copy also keeps later changes to the caller's map out of the queued event.
        enqueueMap("l", new HashMap<>(customerInfo));
        ComponentFactory.getLogger(debugMode).info("Adding customer info.");
    }

    public void setCustomerInfo(String fieldName, String value) {
        enqueueEvent("l", fieldName, value);
        ComponentFactory.getLogger(debugMode).info("Customer info set. Name: " + fieldName + " Value: " + value);
    }

    public void sendEvent(EventType eventType) {
        // Only the name field of the EventType is sent.
        sendEvent(eventType.name);
    }

    public void sendEvent(String eventName) {
        // Named events carry no value.
        enqueueEvent("n", eventName, null);
        ComponentFactory.getLogger(debugMode).info("Adding event: " + eventName);
    }

    public void sendProduct(String name, String id) {
        enqueueEvent("p", name, id);
        ComponentFactory.getLogger(debugMode).info("Adding product: " + name + ". Product id: " + id);
    }

    public void flush() {
        GarnotraEventService.startFlush(appContext, storeApiKey, debugMode);
        ComponentFactory.getLogger(debugMode).info("Flushing events.");
    }

    private void enqueueEvent(String type, String name, String value) {
        GarnotraEventService.startEvent(appContext, storeApiKey, debugMode, type, name, currentTimeMillis(), value);
    }

    private void enqueueMap(String type, HashMap<String, String> map) {
        GarnotraEventService.startEventMap(appContext, storeApiKey, debugMode, type, currentTimeMillis(), map);
    }

    private long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
