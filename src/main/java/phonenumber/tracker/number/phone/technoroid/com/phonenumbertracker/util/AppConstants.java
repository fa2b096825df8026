package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util;

/**
 * Preference keys.
 */
public class AppConstants {
    /** ISO code of the country the user picked. */
    public static final String SELECTED_COUNTRY = "selected_country";
}
