package com.garnotra;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a few facts about the device and the host app to each event.
 */
class DeviceInfoCollector {

    private final ContextInfo contextInfo;
    private final Logger logger;

    DeviceInfoCollector(ContextInfo contextInfo, Logger logger) {
        this.contextInfo = contextInfo;
        this.logger = logger;
    }

    void addDeviceInfo(JSONObject event) {
        try {
            event.put("model", Build.MODEL);
            event.put("os_version", Build.VERSION.RELEASE);
            event.put("app", contextInfo.getPackageName());
        } catch (JSONException e) {
            logger.exception("Could not add device info.", e);
        }
    }
}
