package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
 * Drives TrackNumberActivity through its search field; each test calls Support.start with a
 * country code before the activity is built.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackNumberActivityTest {
    private TrackNumberActivity activity;

    /**
     * Support.start runs first so that its setup is in place when setup() creates and resumes the
     * activity.
     */
    private void open(String country) {
        Support.start(country);
        activity = Robolectric.buildActivity(TrackNumberActivity.class).setup().get();
    }

    /**
     * Sets the text first, then fires the keyboard's search action; this is how every test starts
     * a lookup.
     */
    private void search(String number) {
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        edtSearch.setText(number);
        edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void numberWithRecordsShowsTheRecordStoresItAndStartsTheServiceWithTheCnic() {
        open("PK");
        search("0333 1234567");
        // The result arrives after queued work, so the assertions wait until the records panel
        // shows.
        Support.idleUntil(() -> shown(R.id.llTrueTrack));
        assertEquals("Sana Malik", text(R.id.tvName1));
        assertEquals("+923331234567", text(R.id.tvNumber1));
        assertEquals("Karachi", text(R.id.tvCity1));
        assertFalse(shown(R.id.llTrack));
        // The number is stored flagged as spam. The service gets the CNIC as phone_number with no
        // isData, because that CNIC was not searched before.
        assertTrue(AppDataHolder.getInstance().getNumber("+923331234567").isSpam);
        Intent service = shadowOf(Support.app()).getNextStartedService();
        assertEquals("4210198765432", service.getStringExtra("phone_number"));
        assertFalse(service.hasExtra("isData"));
    }

    @Test
    public void numberWithoutRecordsIsLookedUpOnTheApi() {
        open("PK");
        search("03009999999");
        ImageView logo = activity.findViewById(R.id.ivServiceProvider);
        // Waits for the carrier logo as well, so the lookup has finished before the texts are
        // read.
        Support.idleUntil(() -> shown(R.id.llTrack) && logo.getDrawable() != null);
        assertEquals("Jazz", text(R.id.tvCarrierName));
        assertEquals("PK", text(R.id.tvCountryName));
        assertEquals("+92", text(R.id.tvCountryCode));
        assertEquals("MOBILE", text(R.id.tvNumBerType));
        assertEquals("Pakistan", text(R.id.tvRegionName));
        assertEquals("Pakistan", text(R.id.tvCity));
        assertEquals("+923009999999", text(R.id.tvNumber));
        assertFalse(shown(R.id.llTrueTrack));
        assertEquals("Jazz", AppDataHolder.getInstance().getNumber("+923009999999").carrierName);
    }

    @Test
    public void otherCountriesGoStraightToTheApi() {
        // With country US, even a +92 number skips the records and goes to the API.
        open("US");
        search("+923331234567");
        Support.idleUntil(() -> shown(R.id.llTrack));
        assertEquals("PK", text(R.id.tvCountryName));
        assertFalse(shown(R.id.llTrueTrack));
    }

    @Test
    public void inputRules() {
        open("PK");
        // Nine digits after the 0 give "Invalid number" and twenty digits give the format message.
        // Letters add no toast, so the count stays 2.
        search("030012345");
        assertEquals("Invalid number", ShadowToast.getTextOfLatestToast());
        search("12345678901234567890");
        assertEquals("Invalid number format :)", ShadowToast.getTextOfLatestToast());
        search("0300abc4567");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void storedNumbersAreShownFromTheDatabase() {
        open("PK");
        // A records row keeps the number in timezone and the name in zipCode, which tvName1 shows.
        TrackNumber record = new TrackNumber();
        record.isSpam = true;
        record.timezone = "+923001234567";
        record.zipCode = "Stored Name";
        AppDataHolder.getInstance().insertNumber(record, "+923001234567");
        TrackNumber details = new TrackNumber();
        details.carrierName = "Stored Carrier";
        AppDataHolder.getInstance().insertNumber(details, "+923009999999");
        // Offline, both results must come from the database; zero toasts means no connection
        // message was raised.
        Support.offline();
        search("03001234567");
        assertTrue(shown(R.id.llTrueTrack));
        assertEquals("Stored Name", text(R.id.tvName1));
        search("03009999999");
        assertTrue(shown(R.id.llTrack));
        assertFalse(shown(R.id.llTrueTrack));
        assertEquals("Stored Carrier", text(R.id.tvCarrierName));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void savedRowIsUpdatedInPlaceAndASearchedCnicSendsTheRecords() {
        open("PK");
        TrackNumber saved = new TrackNumber();
        saved.isSaved = true;
        saved.number = "+923331234567";
        AppDataHolder.getInstance().insertNumber(saved, "+923331234567");
        // The CNIC is already searched, so the service gets isData true and the record as JSON
        // instead of the bare CNIC.
        AppDataHolder.getInstance().addSearch("4210198765432");
        search("03331234567");
        Support.idleUntil(() -> shown(R.id.llTrueTrack));
        // The lookup rewrites the existing row: isSaved survives and the name lands in zipCode.
        TrackNumber row = AppDataHolder.getInstance().getNumber("+923331234567");
        assertTrue(row.isSaved);
        assertEquals("Sana Malik", row.zipCode);
        Intent service = shadowOf(Support.app()).getNextStartedService();
        assertTrue(service.getBooleanExtra("isData", false));
        assertTrue(service.getStringExtra("phone_number").contains("\"timezone\":\"+923331234567\""));
    }

    @Test
    public void anUnreachableLookupHostEndsTheWaitWithAMessage() {
        open("PK");
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        Support.without(() -> {
            search("03331234567");
            // The wait ends when the search field is enabled again. The progress bar must then be
            // hidden and some message shown.
            Support.idleUntil(edtSearch::isEnabled);
        }, "http", "https");
        assertFalse(shown(R.id.progress_bar));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorsAreShownAsMessages() {
        open("PK");
        // Ten digits pass the local check that rejects nine at once, but are refused later, hence
        // the wait.
        search("0300123456");
        Support.idleUntil(() -> "Not a valid number".equals(ShadowToast.getTextOfLatestToast()));
        Support.offline();
        search("03001234567");
        assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
