package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IsoAndDocumentViewerTest {

    @Test
    public void isoListsRegionsWithIsoAndCallingCode() {
        Activity a = Robolectric.buildActivity(IsoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rvCallLog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getAdapter().getItemCount() > 200);
        assertEquals("Afghanistan (AF)  +93",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void documentViewerShowsTitleAndLoadsAddress() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocumentViewerActivity.start(host, "Privacy Policy", "http://docs.example/privacy");
        Activity a = Robolectric.buildActivity(DocumentViewerActivity.class,
                shadowOf(Support.app()).getNextStartedActivity()).setup().get();
        assertEquals("Privacy Policy", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://docs.example/privacy", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
