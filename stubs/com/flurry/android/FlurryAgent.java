/*
 * Stand-in for Flurry Analytics, an analytics service that no registry here serves: events are
 * only written to the device's log.
 */
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {

    public static void logEvent(String eventName) {
        Log.d("FlurryAgent", eventName);
    }
}
