// Stand-in for the Facebook SDK's app event logger: logs each event to Logcat.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    /** Logger for the given context. */
    public static AppEventsLogger a(Context context) {
        return new AppEventsLogger();
    }

    /** Logs an event. */
    public void a(String event) {
        Log.i("AppEventsLogger", event);
    }
}
