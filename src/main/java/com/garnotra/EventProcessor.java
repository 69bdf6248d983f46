package com.garnotra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues each event, with the device info, in the store; a flush sends what is queued.
 */
class EventProcessor {

    private final DeviceInfoCollector collector;
    private final ApiKeyHolder apiKeyHolder;
    private final EventSender eventSender;
    private final NetworkClient networkClient;
    private final EventStore eventStore;
    private final Logger logger;

    EventProcessor(DeviceInfoCollector collector, ApiKeyHolder apiKeyHolder, EventSender eventSender,
                   NetworkClient networkClient, EventStore eventStore, Logger logger) {
        this.collector = collector;
        this.apiKeyHolder = apiKeyHolder;
        this.eventSender = eventSender;
        this.networkClient = networkClient;
        this.eventStore = eventStore;
        this.logger = logger;
    }

    void processEvent(String type, String name, long time, String value) {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("name", name);
            // A null value stays in the event as JSON null rather than dropping the field.
            event.put("value", value == null ? JSONObject.NULL : value);
            event.put("time", time);
            collector.addDeviceInfo(event);
            eventStore.add(event);
            logger.info("Event queued: " + name);
        } catch (JSONException e) {
            logger.exception("Could not queue event: " + name, e);
        }
    }

    void flushEvents() {
        eventSender.send(networkClient, apiKeyHolder.getApiKey());
    }
}
