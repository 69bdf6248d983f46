package com.garnotra;

import android.content.Context;

/**
 * What the SDK reads about the app that hosts it, through the application context.
 */
class ContextInfo {

    private final Context appContext;

    ContextInfo(Context appContext) {
        this.appContext = appContext;
    }

    String getPackageName() {
        return appContext.getPackageName();
    }
}
