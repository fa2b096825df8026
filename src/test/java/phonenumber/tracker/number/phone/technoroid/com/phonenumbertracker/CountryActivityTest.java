package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnContactService;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    @Test
    public void listFromApiThenTapStoresCountryAndOpensDashboard() {
        Support.start(null);
        CountryActivity activity = Robolectric.buildActivity(CountryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCountry);
        Support.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        int pk = 0;
        while (!"PK".equals(activity.countries.get(pk).value)) {
            pk++;
        }
        list.scrollToPosition(pk);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(pk).itemView;
        assertEquals("Pakistan  PK", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_country", false));
        assertEquals("PK", CountryUtils.getString(activity, AppConstants.SELECTED_COUNTRY));
        assertEquals(OnContactService.class.getName(),
                shadowOf(Support.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(Support.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void offlineShowsMessageAndNoRows() {
        Support.offline();
        CountryActivity activity = Robolectric.buildActivity(CountryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvCountry)).getAdapter().getItemCount());
    }
}
