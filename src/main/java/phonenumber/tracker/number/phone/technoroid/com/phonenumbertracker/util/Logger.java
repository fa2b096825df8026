package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class Logger {
    private static final String TAG = "NumberTracker";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
