/*
 * Lets the user pick a country, then hands off to the dashboard. On create it binds the views,
 * builds an empty list shared with the adapter, and fetches countries on an I/O thread. The
 * observer parses the JSON reply on the main thread and appends entries to that list. A tap stores
 * the chosen value in preferences and starts or restarts OnContactService. After a fixed delay it
 * dismisses the loading dialog, opens DashboardActivity and finishes, while a banner ad loads
 * alongside.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter.CountryAdapter;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.ApiResponse;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.KeyValue;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnContactService;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnTrueService;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.Logger;

public class CountryActivity extends BaseActivity implements CountryAdapter.OnItemClickListener {

    @BindView(R.id.rvCountry)
    RecyclerView rvCountry;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Backing list handed to the adapter in onCreate; the observer appends to this same instance,
     * so notifyDataSetChanged picks up the new rows.
     */
    ArrayList<KeyValue> countries;
    private CountryAdapter adapter;


    /**
     * Receives the getCountries reply; loadCountries observes it on the main thread, so these
     * callbacks may touch views directly. The progress bar is hidden on both onError and
     * onComplete, so a reply that fails inside onNext still clears it once the stream completes.
     */
    private Observer<ResponseBody> countryObserver = new Observer<ResponseBody>() {

        @Override
        public void onSubscribe(Disposable disposable) {

        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showMessage(CountryActivity.this, e.getMessage() + "");

        }

        @Override
        public void onNext(ResponseBody responseBody) {
            try {

                // The body can be read only once, so the string is kept and reused for logging,
                // validation and Gson.
                String responseStr = responseBody.string();
                Logger.log(responseStr);
                // throws if the response is not valid JSON
                new JSONObject(responseStr);
                Gson gson = new Gson();
                ApiResponse apiResponse = gson.fromJson(responseStr, ApiResponse.class);
                // Rows are added only when error is false and the result has at least one entry.
                // For example, a reply with three entries grows the list from zero to three, while
                // an empty result shows the server's message instead.
                if (apiResponse.error == false && apiResponse.result.size() > 0) {
                    countries.addAll(apiResponse.result);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(CountryActivity.this, apiResponse.message);
                }

            } catch (Exception e) {
                // Covers invalid JSON, Gson failures and any exception from the checks above;
                // appending an empty string turns a null message into the text "null".
                AppUtils.showMessage(CountryActivity.this, e.getMessage() + "");
            }
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);

        }

    };

    /**
     * NEW_TASK lets a non-Activity context start this screen; CLEAR_TOP removes any activities
     * above an existing instance in the task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CountryActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    /**
     * The request runs on the I/O scheduler and reports back on the main thread; without a
     * connection only a message is shown and no request is made.
     */
    private void loadCountries() {
        if (AppUtils.isNetworkAvailable(this)) {
            application.apiClient.service.getCountries().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(countryObserver);
        } else {
            AppUtils.showMessage(this, getString(R.string.internet_connection));
        }
    }


    @Override
    public void onItemClick(View view, int position) {

        KeyValue country = countries.get(position);
        // The flag and the selected value are written before the service starts; DashboardActivity
        // reads SELECTED_COUNTRY to choose which entry to show.
        CountryUtils.setBoolean(this, "is_country", true);
        CountryUtils.setString(this, AppConstants.SELECTED_COUNTRY, country.value);


        showLoadingDialog();
        Intent locatorServiceIntent = new Intent(getApplicationContext(), OnContactService.class);
        // If the service is already running it is stopped and started again, so a running instance
        // starts over after the new country has been stored.
        if (!OnTrueService.isServiceRunning(OnContactService.class, this)) {
            startService(locatorServiceIntent);
        } else {
            stopService(locatorServiceIntent);
            startService(locatorServiceIntent);
        }
        // After 3000 ms the redirect runs on the main thread; the loading dialog stays up for that
        // whole delay.
        new Handler().postDelayed(redirectRunnable, 3000);

    }

    private Runnable redirectRunnable = new Runnable() {
        @Override
        public void run() {
            // Dismisses the dialog opened by showLoadingDialog in onItemClick, then opens the
            // dashboard; finish removes this screen from the back stack.
            dialog.dismiss();
            DashboardActivity.start(CountryActivity.this);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        ButterKnife.bind(this);
        showRateDialog();
        tvTitle.setText(getString(R.string.country));
        // The list and adapter must exist before loadCountries, because the observer appends to
        // countries and notifies adapter.
        countries = new ArrayList<>();
        adapter = new CountryAdapter(countries);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        rvCountry.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        rvCountry.setLayoutManager(gridLayoutManager);
        rvCountry.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadCountries();
        loadBannerAd();
    }



    /**
     * Requests a banner and sets a listener whose only acting override, b, makes the banner
     * visible; the other callbacks, including load failure, leave it as laid out.
     */
    public void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }

            @Override
            public void b() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }
}
