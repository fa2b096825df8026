package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnTrueService;

@RunWith(RobolectricTestRunner.class)
public class OnTrueServiceTest {
    @Before
    public void setUp() {
        Support.start("PK");
    }

    private void run(Intent intent) {
        OnTrueService service = Robolectric.buildService(OnTrueService.class, intent).create().startCommand(0, 1).get();
        Support.idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void recordsHandedInAreSentToTheApiOverTls() throws Exception {
        Support.without(() -> run(new Intent(Support.app(), OnTrueService.class).putExtra("isData", true).putExtra("phone_number",
                "[{\"timezone\":\"+923000000017\",\"zipCode\":\"Posted Only\",\"description\":\"9990001112227\"}]")), "http");
        String page = Jsoup.connect("http://lookup.example//api_beta_v1/search_num.php?num=9990001112227").get().text();
        assertTrue(page, page.contains("Posted Only"));
    }

    @Test
    public void cnicIsLookedUpOverTlsAndTheSearchAndNewRecordsAreStored() {
        AppDataHolder db = AppDataHolder.getInstance();
        TrackNumber known = new TrackNumber();
        known.carrierName = "Known";
        db.insertNumber(known, "+923001234567");
        Support.without(() -> run(new Intent(Support.app(), OnTrueService.class).putExtra("phone_number", "3520212345671")), "http");
        assertTrue(db.isSearched("3520212345671"));
        assertEquals("Ahmed Raza", db.getNumber("+923451234567").zipCode);
        assertEquals("3520212345671", db.getNumber("+923211234567").description);
        assertEquals("Known", db.getNumber("+923001234567").carrierName);
    }

    @Test
    public void noRecordsStopsWithoutStoringTheSearch() {
        run(new Intent(Support.app(), OnTrueService.class).putExtra("phone_number", "9999999999999"));
        assertFalse(AppDataHolder.getInstance().isSearched("9999999999999"));
    }
}
