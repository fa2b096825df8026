package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnTrueService;

@RunWith(RobolectricTestRunner.class)
public class TrackCnicNumberActivityTest {
    private TrackCnicNumberActivity activity;
    private LinearLayout rows;

    @Before
    public void setUp() {
        Support.start("PK");
        activity = Robolectric.buildActivity(TrackCnicNumberActivity.class).setup().get();
        rows = activity.findViewById(R.id.llRecord);
    }

    private void search(String value) {
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        edtSearch.setText(value);
        edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String text(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void cnicSearchShowsEachRecordStoresThemAndStartsTheService() {
        search("3520212345671");
        Support.idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("Ahmed Raza", text(0, R.id.tvName1));
        assertEquals("+923001234567", text(0, R.id.tvNumber1));
        assertEquals("Registered cityLahore,Office 7 Liberty Market Gulberg", text(2, R.id.tvCity1));
        assertTrue(AppDataHolder.getInstance().isSearched("3520212345671"));
        assertEquals("2018-11-02", AppDataHolder.getInstance().getNumber("+923211234567").date);
        Intent service = shadowOf(Support.app()).getNextStartedService();
        assertEquals(OnTrueService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("isData", false));
        assertTrue(service.getStringExtra("phone_number").contains("+923451234567"));
    }

    @Test
    public void firstAndLastNameAreJoinedAndAnEmptyAddressLeavesTheCity() {
        search("4210198765432");
        Support.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("SanaMalik", text(0, R.id.tvName1));
        assertEquals("Registered cityKarachi,Flat 3B Block 5 Clifton", text(0, R.id.tvCity1));
        search("1730156789013");
        Support.idleUntil(() -> "Bilal Khan".equals(text(0, R.id.tvName1)));
        assertEquals(1, rows.getChildCount());
        assertEquals("Peshawar", text(0, R.id.tvCity1));
    }

    @Test
    public void aValueWithNoRecordsEndsTheWaitAndIsNotStoredAsSearched() {
        search("1111122222333");
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        Support.idleUntil(edtSearch::isEnabled);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, rows.getChildCount());
        assertFalse(AppDataHolder.getInstance().isSearched("1111122222333"));
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableLookupHostEndsTheWaitWithAMessage() {
        EditText edtSearch = activity.findViewById(R.id.edtSearch);
        Support.without(() -> {
            search("3520212345671");
            Support.idleUntil(edtSearch::isEnabled);
        }, "http", "https");
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputMustBeThirteenCharacters() {
        search("35202123456ab");
        assertNull(ShadowToast.getTextOfLatestToast());
        search("352021234567");
        search("35202123456712");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Invalid number format :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineASearchedValueIsServedFromTheDatabaseAndAnotherIsNot() {
        TrackNumber stored = new TrackNumber();
        stored.number = "+923000000000";
        stored.name = "Stored Name";
        stored.cnic = "1111111111111";
        AppDataHolder.getInstance().insertNumber(stored, stored.number);
        AppDataHolder.getInstance().addSearch("1111111111111");
        Support.offline();
        search("1111111111111");
        assertEquals("Stored Name", text(0, R.id.tvName1));
        assertNull(ShadowToast.getTextOfLatestToast());
        search("3520212345671");
        assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
