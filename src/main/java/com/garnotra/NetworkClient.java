/*
 * Reads the endpoint once, when built, and opens a new connection for each post, using the key
 * given at construction. A non-2xx answer or an IOException is logged and yields false, which
 * EventSender takes as a reason to keep the events and retry.
 */
package com.garnotra;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to the address in the app's manifest meta-data com.garnotra.ENDPOINT, with the api
 * key in the X-Api-Key header.
 */
class NetworkClient {

    private final String apiKey;
    private final Logger logger;
    private String endpoint;

    NetworkClient(Context context, String apiKey, Logger logger) {
        this.apiKey = apiKey;
        this.logger = logger;
        try {
            endpoint = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.garnotra.ENDPOINT");
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure endpoint stays null; each later post then fails in new URL with a
            // MalformedURLException, an IOException, and returns false.
            logger.exception("Could not read com.garnotra.ENDPOINT.", e);
        }
    }

    /**
     * Returns true when the server took the body (a 2xx answer).
     */
    boolean post(String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Api-Key", apiKey);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getResponseCode returns 4xx and 5xx codes instead of throwing, so a refusal reaches
            // the status check below.
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, 302 gives 3 and
            // fails.
            if (status / 100 == 2) {
                return true;
            }
            logger.error("Events were refused. Status: " + status);
        } catch (IOException e) {
            logger.exception("Could not send events.", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }
}
