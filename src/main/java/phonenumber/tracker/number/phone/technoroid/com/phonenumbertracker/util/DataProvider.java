package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.util.ArrayList;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.AreaInfo;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.CarrierInfo;

/**
 * Reads the device's call log and contacts.
 */
public class DataProvider {

    /**
     * Newest call first. Empty when the provider gives no cursor.
     */
    public static ArrayList<AreaInfo> getCallLogs(Context context) {
        ArrayList<AreaInfo> callLogs = new ArrayList<>();
        // Needs the call-log read permission; without it the query throws SecurityException, so
        // callers check first. The default sort order puts the newest call first.
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER}, null, null,
                CallLog.Calls.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return callLogs;
        }
        while (cursor.moveToNext()) {
            AreaInfo areaInfo = new AreaInfo();
            areaInfo.name = cursor.getString(0);
            // The number as the call log recorded it, unformatted.
            areaInfo.code = cursor.getString(1);
            callLogs.add(areaInfo);
        }
        cursor.close();
        return callLogs;
    }

    /**
     * Every phone number of every contact, sorted by name. Empty when the provider gives no cursor.
     */
    public static ArrayList<CarrierInfo> getContacts(Context context) {
        ArrayList<CarrierInfo> contacts = new ArrayList<>();
        // This URI yields one row per phone number, not per contact, so a contact with two numbers
        // appears twice.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            CarrierInfo carrierInfo = new CarrierInfo();
            carrierInfo.name = cursor.getString(0);
            carrierInfo.title = cursor.getString(1);
            contacts.add(carrierInfo);
        }
        cursor.close();
        return contacts;
    }
}
