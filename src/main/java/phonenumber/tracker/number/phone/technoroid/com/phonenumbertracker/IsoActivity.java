package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter.CountryAdapter;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.KeyValue;

/**
 * Lists every region libphonenumber knows as "Name (ISO)" with its calling code "+CC".
 */
public class IsoActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, IsoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.iso_codes));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getSupportedRegions returns a set with no set order, hence the sort below.
        PhoneNumberUtil util = PhoneNumberUtil.createInstance(this);
        ArrayList<KeyValue> regions = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            KeyValue item = new KeyValue();
            // An empty language makes the Locale stand for the region only. The name is always
            // English, whatever the device language. Example: "DE" gives "Germany (DE)".
            item.key = new Locale("", region).getDisplayCountry(Locale.ENGLISH) + " (" + region + ")";
            // Example: "DE" gives "+49". The label goes in key and the code in value.
            item.value = "+" + util.getCountryCodeForRegion(region);
            regions.add(item);
        }
        // Sorting by key orders rows by country name, since the label starts with it.
        Collections.sort(regions, new Comparator<KeyValue>() {
            @Override
            public int compare(KeyValue a, KeyValue b) {
                return a.key.compareTo(b.key);
            }
        });

        // This reuses the shared list layout, whose RecyclerView carries the call-log id.
        RecyclerView rvIso = findViewById(R.id.rvCallLog);
        rvIso.setLayoutManager(new LinearLayoutManager(this));
        rvIso.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvIso.setAdapter(new CountryAdapter(regions));
    }
}
