package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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
 * Starts TrackNumberNewLogActivity with a handed-in number; the lookup begins without the search
 * field.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackNumberNewLogActivityTest {
    private TrackNumberNewLogActivity activity;

    /**
     * Goes through TrackNumberNewLogActivity.open so the test uses the same intent the app builds.
     */
    private void open(String number) {
        Support.start("PK");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TrackNumberNewLogActivity.open(list, number);
        activity = Robolectric.buildActivity(TrackNumberNewLogActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void handedInNumberWithRecordsShowsTheRecord() {
        open("+923331234567");
        Support.idleUntil(() -> shown(R.id.llTrueTrack));
        assertEquals("Sana Malik", text(R.id.tvName1));
        assertEquals("Karachi", text(R.id.tvCity1));
        assertTrue(AppDataHolder.getInstance().getNumber("+923331234567").isSpam);
        assertEquals("4210198765432", shadowOf(Support.app()).getNextStartedService().getStringExtra("phone_number"));
    }

    @Test
    public void handedInNumberWithoutRecordsIsLookedUpOnTheApi() {
        // A local 0-prefixed number is shown as +92 after the lookup.
        open("03009999999");
        ImageView logo = activity.findViewById(R.id.ivServiceProvider);
        Support.idleUntil(() -> shown(R.id.llTrack) && logo.getDrawable() != null);
        assertEquals("Jazz", text(R.id.tvCarrierName));
        assertEquals("+923009999999", text(R.id.tvNumber));
        assertEquals("Jazz", AppDataHolder.getInstance().getNumber("+923009999999").carrierName);
    }

    @Test
    public void anUnreachableLookupHostEndsTheWaitWithAMessage() {
        // open sits inside the block because the lookup starts as soon as the activity is created.
        Support.without(() -> {
            open("03331234567");
            Support.idleUntil(() -> activity.findViewById(R.id.edtSearch).isEnabled());
        }, "http", "https");
        assertFalse(shown(R.id.progress_bar));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAStoredNumberIsShownAndAnotherIsNot() {
        Support.start("PK");
        TrackNumber stored = new TrackNumber();
        stored.carrierName = "Stored";
        AppDataHolder.getInstance().insertNumber(stored, "+923009999999");
        Support.offline();
        open("03009999999");
        assertEquals("Stored", text(R.id.tvCarrierName));
        assertTrue(shown(R.id.llTrack));
        // A second open offline, with a number that is not stored, ends in the connection message.
        open("03001234567");
        assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
