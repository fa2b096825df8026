package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;

/**
 * Drives TrackNumberMapActivity. The info window is looked up as a TextView inside the map
 * fragment's view.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackNumberMapActivityTest {
    private TrackNumberMapActivity activity;

    private void open(Intent intent) {
        Support.start("PK");
        activity = Robolectric.buildActivity(TrackNumberMapActivity.class, intent).setup().get();
        // Runs what setup posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String number) {
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        edtSearch.setText(number);
        edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String carrier() {
        return ((TextView) activity.findViewById(R.id.tvCarrierName)).getText().toString();
    }

    /**
     * Returns the visible child whose text has a line break, or null. Every child is cast to
     * TextView, so any other view here would throw.
     */
    private TextView infoWindow() {
        ViewGroup map = (ViewGroup) activity.getFragmentManager().findFragmentById(R.id.map1).getView();
        for (int i = 0; i < map.getChildCount(); i++) {
            TextView view = (TextView) map.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE && view.getText().toString().contains("\n")) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void typedNumberShowsDetailsAndAMarkerThatOpensTheMapsAppWhereInstalled() {
        open(null);
        search("03001234567");
        Support.idleUntil(() -> "Jazz".equals(carrier()));
        assertEquals("Pakistan", ((TextView) activity.findViewById(R.id.tvRegionName)).getText().toString());
        assertEquals("+923001234567", ((TextView) activity.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals("Jazz", AppDataHolder.getInstance().getNumber("+923001234567").carrierName);
        TextView info = infoWindow();
        assertEquals("Click here!\nGet Address form here", info.getText().toString());
        // Clicking the info window opens the coordinates in the Maps app.
        info.performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("geo:30.3753,69.3451", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // With activity checking on, an intent that nothing handles throws. The second click must
        // still not fail when Maps is not installed.
        shadowOf(Support.app()).checkActivities(true);
        info.performClick();
    }

    @Test
    public void handedInNumberIsSearchedOnceTheMapIsReady() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Replays the intent that TrackNumberMapActivity.open builds, which carries the number in.
        TrackNumberMapActivity.open(list, "+12015550123");
        open(shadowOf(list).getNextStartedActivity());
        ImageView logo = activity.findViewById(R.id.ivServiceProvider);
        Support.idleUntil(() -> logo.getDrawable() != null);
        assertEquals("US", ((TextView) activity.findViewById(R.id.tvCountryName)).getText().toString());
        assertEquals("+1", ((TextView) activity.findViewById(R.id.tvCountryCode)).getText().toString());
    }

    @Test
    public void cacheRules() {
        open(null);
        AppDataHolder db = AppDataHolder.getInstance();
        TrackNumber looked = new TrackNumber();
        looked.carrierName = "Stored";
        db.insertNumber(looked, "+923009999999");
        // A plain stored row is shown at once, without the API.
        search("03009999999");
        assertEquals("Stored", carrier());

        TrackNumber saved = new TrackNumber();
        saved.isSaved = true;
        db.insertNumber(saved, "+923001234567");
        // A saved row that is not a favorite is looked up again, and comes back both saved and
        // favorite.
        search("03001234567");
        Support.idleUntil(() -> "Jazz".equals(carrier()));
        TrackNumber row = db.getNumber("+923001234567");
        assertTrue(row.isSaved && row.isFavorite);

        row.carrierName = "Stored";
        db.updateNumber(row, "+923001234567");
        // For a row that is saved and favorite, the stored carrier is used without a lookup.
        search("03001234567");
        assertEquals("Stored", carrier());

        row.isFavorite = false;
        db.updateNumber(row, "+923001234567");
        // Clearing isFavorite sends the number back to the API.
        search("03001234567");
        Support.idleUntil(() -> "Jazz".equals(carrier()));
    }

    @Test
    public void errorsAreShownAsMessages() {
        open(null);
        // Letters fail the format check at once, before any lookup.
        search("abc");
        assertEquals("Invalid number format :)", ShadowToast.getTextOfLatestToast());
        search("0300123456");
        Support.idleUntil(() -> "Not a valid number".equals(ShadowToast.getTextOfLatestToast()));
        Support.offline();
        search("03001234567");
        assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
