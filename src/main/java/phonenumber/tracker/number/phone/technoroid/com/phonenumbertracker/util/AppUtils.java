package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // There is no active network info when nothing is connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the store page of the given package.
     */
    public static void openPlayStore(Context context, String packageName) {
        // The market scheme needs a store app. Without one, ActivityNotFoundException is caught
        // and nothing opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * True for digits, spaces and dashes with an optional leading +.
     */
    public static boolean isValidNumber(String number) {
        // Example: "+92 300-1234567" matches; "++1", "12a" and "" do not. The + is allowed only at
        // the start, and a string of only spaces or dashes also matches.
        return number != null && number.matches("\\+?[0-9 -]+");
    }

    /**
     * The name of the contact with this number, or the number itself when no contact has it.
     */
    public static String getContactName(Context context, String number) {
        // Encoding keeps "+", spaces and "#" inside the one path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            // The provider gave no cursor, so the number stands in for the name.
            return number;
        }
        String name = number;
        if (cursor.moveToFirst()) {
            // When several contacts share the number, the first row returned wins.
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    public static boolean isNotEmpty(String text) {
        // A whitespace-only string counts as not empty.
        return text != null && !text.isEmpty();
    }

    /**
     * Shares the app's store link through a chooser.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link uses this build's package name, so it always points at the running app's store
        // page.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
