// Stand-in for Crashlytics (com.crashlytics.android), which is not served: the kit handed to the no-op Fabric.with in MainActivity.
package com.crashlytics.android;

public class Crashlytics {
}
