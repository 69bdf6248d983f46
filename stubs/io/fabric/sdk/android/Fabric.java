// Stand-in for Fabric (io.fabric.sdk.android), which is not served: a plain no-op for MainActivity's Fabric.with(this, new Crashlytics()); no crash reports leave this machine.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
