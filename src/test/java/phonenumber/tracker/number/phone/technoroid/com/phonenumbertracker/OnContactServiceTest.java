package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnContactService;

@RunWith(RobolectricTestRunner.class)
public class OnContactServiceTest {

    @Test
    public void storesNewContactsAsSavedRowsOnlyWithPermission() {
        Support.start("PK");
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        AppDataHolder db = AppDataHolder.getInstance();
        TrackNumber known = new TrackNumber();
        known.carrierName = "Zong";
        db.insertNumber(known, "+923331234567");

        runService();
        assertNull(db.getNumber("+923001234567"));

        shadowOf(Support.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        runService();
        assertEquals("+923001234567", db.getNumber("+923001234567").number);
        assertTrue(db.isSaved("+923001234567"));
        assertFalse(db.exists("+923001234567"));
        assertEquals("Zong", db.getNumber("+923331234567").carrierName);
        assertFalse(db.isSaved("+923331234567"));
    }

    private static void runService() {
        OnContactService service = Robolectric.buildService(OnContactService.class).create().startCommand(0, 1).get();
        Support.idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    /** The device's contacts (name, number). */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ali", "0300 1234567"});
            cursor.addRow(new Object[]{"Sana", "0333 1234567"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
