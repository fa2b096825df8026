package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;

/** Shared test steps: the backend stand-in, the stored country, the network and waiting on the main looper. */
final class Support {
    private Support() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the backend stand-in (once per JVM) and stores the country as CountryActivity does. */
    static void start(String country) {
        Backend.start();
        if (country != null) {
            CountryUtils.setString(app(), AppConstants.SELECTED_COUNTRY, country);
        }
    }

    /** Runs r while the given schemes ("http", "https") have no route to the backend, as on a network that drops them. */
    static void without(Runnable r, String... schemes) {
        for (String scheme : schemes) {
            System.setProperty(scheme + ".proxyPort", "1");
        }
        try {
            r.run();
        } finally {
            for (String scheme : schemes) {
                System.setProperty(scheme + ".proxyPort", String.valueOf(Backend.start()));
            }
        }
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, letting background threads work, until done holds or 20 s pass. */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
