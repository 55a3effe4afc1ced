package com.norrovel.dating.lib.analysis;

import android.util.Log;

/** No analytics service is called: events are only logged. */
public class AnalyticsHelper {

    public static void logEvent(String eventName) {
        // Event names only reach logcat, under the tag AnalyticsHelper.
        Log.i("AnalyticsHelper", eventName);
    }
}
