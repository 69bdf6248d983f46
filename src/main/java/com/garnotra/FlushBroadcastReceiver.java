/*
 * Turns a received broadcast into a flush request for GarnotraEventService. createFlushIntent
 * builds a matching intent carrying the API key and debug flag under the same extra keys that
 * onReceive reads.
 */
package com.garnotra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FlushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String apiKey = intent.getStringExtra("Che!aWam7c");
        // If the extra is absent, debug mode defaults to off.
        boolean debugMode = intent.getBooleanExtra("JTsn&263hH", false);
        GarnotraEventService.startFlush(context, apiKey, debugMode);
    }

    public static Intent createFlushIntent(Context context, String apiKey, boolean debugMode) {
        Intent intent = new Intent(context, FlushBroadcastReceiver.class);
        intent.putExtra("Che!aWam7c", apiKey);
        intent.putExtra("JTsn&263hH", debugMode);
        intent.setAction("com.garnotra.FLUSH_ACTION");
        return intent;
    }
}
