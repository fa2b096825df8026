// Stand-in for the Facebook SDK's app event logger: logs each event to Logcat.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Sends nothing to Facebook, unlike the real logger.
     */
    public void logEvent(String event) {
        Log.i("AppEventsLogger", event);
    }
}
