package com.garnotra;

/**
 * The api key the engine was built with, for the flush that EventSender schedules.
 */
class ApiKeyHolder {

    private final String apiKey;

    ApiKeyHolder(String apiKey, Logger logger) {
        this.apiKey = apiKey;
    }

    String getApiKey() {
        return apiKey;
    }
}
