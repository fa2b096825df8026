package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util;

import android.content.Context;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Formats numbers to E.164 for the country the user picked.
 */
public class PhoneNumberHelper {
    private static PhoneNumberHelper instance;
    private Context context;
    private PhoneNumberUtil phoneNumberUtil;

    public static synchronized PhoneNumberHelper getInstance() {
        if (instance == null) {
            instance = new PhoneNumberHelper();
        }
        return instance;
    }

    /**
     * Must run before formatNumber; the metadata is read from this context's assets.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        phoneNumberUtil = PhoneNumberUtil.createInstance(this.context);
    }

    /**
     * The number in E.164, parsed with the stored country as region, or null when it can't be
     * parsed.
     */
    public String formatNumber(String number) {
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(number,
                    CountryUtils.getString(context, AppConstants.SELECTED_COUNTRY));
            return phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
