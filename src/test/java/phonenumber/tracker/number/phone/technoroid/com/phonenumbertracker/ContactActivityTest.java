package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;

/** The contact and call-log lists: the device's rows, a tap looks the number up by country, the back arrow. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The device's contacts or call log: a name and a number a row. */
    static class Rows extends ContentProvider {
        static volatile Thread queriedOn;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            queriedOn = Thread.currentThread();
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"Sana Malik", "+923331234567"});
            rows.addRow(new Object[]{"Tom", "+12015550123"});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsList() {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Rows());
        listLooksUpTappedNumbers(ContactActivity.class);
    }

    @Test
    public void callLogList() {
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new Rows());
        listLooksUpTappedNumbers(CallLogActivity.class);
    }

    private static void listLooksUpTappedNumbers(Class<? extends Activity> screen) {
        Support.start("PK");
        Activity a = Robolectric.buildActivity(screen).setup().get();
        final RecyclerView list = a.findViewById(R.id.rvCallLog);
        Support.idleUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("Sana Malik", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("+923331234567", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        assertNotEquals(Looper.getMainLooper().getThread(), Rows.queriedOn);

        row.performClick();
        Intent lookup = shadowOf(Support.app()).getNextStartedActivity();
        assertEquals(TrackNumberNewLogActivity.class.getName(), lookup.getComponent().getClassName());
        assertEquals("+923331234567", lookup.getStringExtra("phone_number"));

        CountryUtils.setString(a, AppConstants.SELECTED_COUNTRY, "US");
        list.getChildAt(1).performClick();
        lookup = shadowOf(Support.app()).getNextStartedActivity();
        assertEquals(TrackNumberMapActivity.class.getName(), lookup.getComponent().getClassName());
        assertEquals("+12015550123", lookup.getStringExtra("phone_number"));

        a.findViewById(R.id.ivBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
