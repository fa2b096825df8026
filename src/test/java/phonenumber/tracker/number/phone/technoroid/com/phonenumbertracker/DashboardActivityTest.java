package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private static DashboardActivity dashboard(String country) {
        Support.start(country);
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Taps like a user (clicks are debounced, some links post a delay) and returns the screen it started. */
    private static Intent tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(Support.app()).getNextStartedActivity();
    }

    private static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
    }

    @Test
    public void pakistanShowsTheCnicEntryOtherCountriesTheGreeting() {
        DashboardActivity pk = dashboard("PK");
        assertEquals(View.VISIBLE, pk.findViewById(R.id.tvCnic).getVisibility());
        assertEquals(View.GONE, pk.findViewById(R.id.tvGreeting1).getVisibility());
        DashboardActivity us = dashboard("US");
        assertEquals(View.GONE, us.findViewById(R.id.tvCnic).getVisibility());
        assertEquals(View.VISIBLE, us.findViewById(R.id.tvGreeting1).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() {
        DashboardActivity a = dashboard("PK");
        int[] ids = {R.id.tvTrackNumber, R.id.tvLocation, R.id.tvCnic, R.id.tvIso, R.id.tvPrivacyPolicy};
        Class<?>[] screens = {TrackNumberActivity.class, TrackNumberMapActivity.class,
                TrackCnicNumberActivity.class, IsoActivity.class, DocumentViewerActivity.class};
        Intent started = null;
        for (int i = 0; i < ids.length; i++) {
            started = tap(a.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        assertEquals("Privacy Policy", started.getStringExtra("title"));
    }

    @Test
    public void storeShareAndRateEntries() {
        DashboardActivity a = dashboard("US");
        for (int id : new int[]{R.id.tvAddress, R.id.ll1, R.id.tvGreeting1, R.id.ll2, R.id.tvGif,
                R.id.tvSpeedMeter, R.id.tvMoreApp, R.id.tvTopRecomandation}) {
            assertStorePage(tap(a.findViewById(id)));
        }
        for (int id : new int[]{R.id.ivRate, R.id.tvRate1}) {
            assertEquals("market://details?id=" + a.getPackageName(), tap(a.findViewById(id)).getDataString());
        }
        for (int id : new int[]{R.id.ivShare, R.id.tvShare1, R.id.tvShare}) {
            Intent share = tap(a.findViewById(id)).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + a.getPackageName()));
        }
    }

    @Test
    public void contactsAndCallLogOpenOnATapWhileGranted() {
        DashboardActivity a = dashboard("PK");
        int[] ids = {R.id.tvContact, R.id.tvCallLog};
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};
        Class<?>[] screens = {ContactActivity.class, CallLogActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Intent request = tap(a.findViewById(ids[i]));
            assertEquals(permissions[i], shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            assertNull(shadowOf(Support.app()).getNextStartedActivity());
            answer(a, request, PackageManager.PERMISSION_GRANTED);
            assertEquals(screens[i].getName(), tap(a.findViewById(ids[i])).getComponent().getClassName());
        }
    }

    @Test
    public void refusedPermissionRationaleAsksAgainOnOkOnly() {
        DashboardActivity a = dashboard("PK");
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        answer(a, tap(a.findViewById(R.id.tvContact)), PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", rationale.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Intent again = tap(rationale.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, again.getAction());
        assertFalse(rationale.isShowing());

        answer(a, again, PackageManager.PERMISSION_DENIED);
        rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertNull(tap(rationale.getButton(AlertDialog.BUTTON_NEGATIVE)));
        assertFalse(rationale.isShowing());
    }

    /** The user answers the system permission request. */
    private static void answer(Activity a, Intent request, int result) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(Support.app()).grantPermissions(names);
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsOurAppsDialog() {
        DashboardActivity a = dashboard("PK");
        for (int id : new int[]{R.id.rlFbDownlaod0, R.id.rlStatusDownlaod, R.id.rlFbDownlaod,
                R.id.rlInstaDownload, R.id.rlSpeedoMeter, R.id.rlFakeCall}) {
            a.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertStorePage(tap(dialog.findViewById(id)));
            assertFalse(dialog.isShowing());
        }
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tvNO));
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvExit));
        assertTrue(a.isFinishing());
    }

    @Test
    public void overlayDialogWhileDrawingOverAppsIsNotAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class);
        Support.start("PK");
        DashboardActivity a = controller.setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        ShadowSettings.setCanDrawOverlays(false);
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.tvExit));
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + a.getPackageName(), settings.intent.getDataString());
        assertEquals(11, settings.requestCode);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dialog.isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertFalse(dialog.isShowing());
    }
}
