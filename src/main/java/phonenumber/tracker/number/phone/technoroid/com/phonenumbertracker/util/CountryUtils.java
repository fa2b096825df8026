package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the default SharedPreferences.
 */
public class CountryUtils {

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        // A value stored under the key with another type makes this throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
