/*
 * Looks up details for a phone number and shows them as text, a carrier logo and a map marker. A
 * search comes from the text box or the "phone_number" extra and goes through searchNumber.
 * searchNumber either reads a stored record from the database helper or calls fetchNumber, whose
 * network result responseObserver stores and passes to displayNumber. The fields phoneNumber and
 * numberSaved carry state from the request to the observer, and displayNumber needs googleMap,
 * which onMapReady sets. Ads are shown around searches and on leaving, and showAdWhenReady retries
 * on a timer until an ad has been shown or queued.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.api.ApiClient;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumberResponse;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.Logger;

public class TrackNumberMapActivity extends BaseActivity implements RewardedVideoAdListener, OnMapReadyCallback {

    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.tvCarrierName)
    TextView tvCarrierName;
    @BindView(R.id.tvPlaceholder)
    TextView tvPlaceholder;
    @BindView(R.id.tvRegionName)
    TextView tvRegionName;
    @BindView(R.id.tvCountryName)
    TextView tvCountryName;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvNumBerType)
    TextView tvNumBerType;
    @BindView(R.id.ivServiceProvider)
    ImageView ivServiceProvider;
    @BindView(R.id.llTrack)
    View llTrack;
    @BindView(R.id.llMap)
    View llMap;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.progress_bar)
    AVLoadingIndicatorView progressBar;
    /**
     * Static, so all instances share it; onCreate gets the helper instance and initialises it with
     * the application context before any search can run.
     */
    private static PhoneNumberHelper phoneNumberParser;
    /**
     * The formatted number of the current search; searchNumber and fetchNumber set it, and the
     * observer uses it as the database key and the label text.
     */
    private String phoneNumber;
    /**
     * Set by fetchNumber so the observer knows whether to update an existing row (true) or insert
     * a new one (false).
     */
    private boolean numberSaved;
    private MapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Count of timer checks in showAdWhenReady, reset to 0 on each call.
     */
    private int adAttempts;
    /**
     * Whether showAdWhenReady has shown or queued an ad; once true, the timer stops reposting
     * itself.
     */
    private boolean adShown;
    private InterstitialAd interstitialAd5;
    private RewardedVideoAd rewardedAd;
    /**
     * Gets the single number-info response on the main thread, because fetchNumber observes on
     * AndroidSchedulers.mainThread(), so it can touch views directly.
     */
    private Observer<ResponseBody> responseObserver = new Observer<ResponseBody>() {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onError(Throwable e) {
            // On a failed request, hide the result panel and re-enable the search box so the user
            // can retry; onComplete does not follow onError, so this is the only cleanup on that
            // path.
            llTrack.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            try {

                // string() reads the whole body, and a response body can be read only once.
                String result = responseBody.string();
                Logger.log(result);
                // throws if the response is not valid JSON
                new JSONObject(result);
                final TrackNumberResponse trackNumberResponse = new Gson().fromJson(result, TrackNumberResponse.class);
                // The result is used only when the error flag is false and at least one entry came
                // back, and only the first entry is used; otherwise the server's message is shown.
                if (!trackNumberResponse.error && trackNumberResponse.result.size() > 0) {

                    llTrack.setVisibility(View.VISIBLE);
                    TrackNumber trackNumber = trackNumberResponse.result.get(0);
                    // A saved number keeps its stored row, marked favourite and overlaid with the
                    // fresh lookup fields, so fields that copyFields does not touch keep their
                    // stored values.
                    if (numberSaved) {
                        TrackNumber existingNumber = application.getDbHelper().getNumber(phoneNumber);
                        existingNumber.isFavorite = true;

                        TrackNumber newNumber = copyFields(trackNumber, existingNumber);
                        application.getDbHelper().updateNumber(newNumber, phoneNumber);
                        displayNumber(newNumber);
                    } else {
                        // A number that is not saved is inserted as a new row holding the lookup
                        // result.
                        application.getDbHelper().insertNumber(trackNumber, phoneNumber);
                        displayNumber(trackNumber);
                    }
                } else {
                    AppUtils.showMessage(TrackNumberMapActivity.this, trackNumberResponse.message);
                }

            } catch (Exception e) {
                // Any failure while reading, parsing, storing or displaying ends here, including a
                // body that is not JSON, and is shown as a message; a null message shows as the
                // text "null".
                AppUtils.showMessage(TrackNumberMapActivity.this, "" + e.getMessage());
            }
        }

        @Override
        public void onComplete() {
            // Runs after onNext even when onNext only showed an error message, so every completed
            // request hides the placeholder and shows both panels.
            tvPlaceholder.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            llTrack.setVisibility(View.VISIBLE);
            llMap.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Copies the lookup fields from trackNumber onto newNumber in place and returns newNumber; its
     * other fields, such as the favourite flag, keep their values.
     */
    private TrackNumber copyFields(TrackNumber trackNumber, TrackNumber newNumber) {
        newNumber.carrierName = trackNumber.carrierName;
        newNumber.countryCode = trackNumber.countryCode;
        newNumber.city = trackNumber.city;
        newNumber.countryCallingCode = trackNumber.countryCallingCode;
        newNumber.numberType = trackNumber.numberType;
        newNumber.regionName = trackNumber.regionName;
        newNumber.numberType = trackNumber.numberType;
        newNumber.imageUrl = trackNumber.imageUrl;
        newNumber.latitude = trackNumber.latitude;
        newNumber.longitude = trackNumber.longitude;
        return newNumber;
    }

    /**
     * Opens the screen without the "phone_number" extra, so no search runs until the user types a
     * number.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TrackNumberMapActivity.class));
    }

    /**
     * Opens this screen for a number from a list; the map-ready callback searches the
     * "phone_number" extra.
     */
    public static void open(Context context, String number) {
        context.startActivity(new Intent(context, TrackNumberMapActivity.class).putExtra("phone_number", number));
    }

    /**
     * Without a network connection only numberSaved changes and a message is shown. With one, the
     * search box is disabled and the progress bar shown until the observer's onError or onComplete
     * resets them.
     */
    private void fetchNumber(String num, boolean isSaved) {
        numberSaved = isSaved;
        if (AppUtils.isNetworkAvailable(this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            phoneNumber = num;
            // The query sends the country stored under AppConstants.SELECTED_COUNTRY along with
            // the number; the call runs on the io scheduler and its result comes back on the main
            // thread.
            application.apiClient.service.getNumberInfo(CountryUtils.getString(this, AppConstants.SELECTED_COUNTRY), num)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseObserver);

        } else {
            AppUtils.showMessage(this, getString(R.string.internet_connection));
        }
    }

    /**
     * Fills the detail labels and the number label, loads the carrier logo into the image view
     * and, when coordinates exist, moves the map to a marker; the map part needs googleMap, which
     * onMapReady sets.
     */
    private void displayNumber(TrackNumber trackNumber) {
        tvCarrierName.setText("" + trackNumber.carrierName);
        tvCountryName.setText("" + trackNumber.countryCode);
        tvCity.setText("" + trackNumber.city);
        tvCountryCode.setText("" + trackNumber.countryCallingCode);
        tvNumBerType.setText("" + trackNumber.numberType);
        tvRegionName.setText("" + trackNumber.regionName);
        tvNumBerType.setText("" + trackNumber.numberType);

        tvNumber.setText(phoneNumber);
        // When contacts permission is granted, the contact-name lookup replaces the raw number in
        // the label.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission
                .READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            tvNumber.setText("" + AppUtils.getContactName(this, phoneNumber));
        }
        if (trackNumber.isSpam) {
            tvNumber.setText(trackNumber.zipCode);
        }
        Picasso.with(TrackNumberMapActivity.this).
                load("http://carrier-logos.example/storage/logos/" + trackNumber.imageUrl)
                .into(ivServiceProvider);

        // If either coordinate is missing the map is left as it was, so a marker from an earlier
        // search stays on it.
        if (AppUtils.isNotEmpty(trackNumber.latitude) && AppUtils.isNotEmpty(trackNumber.longitude)) {
            // clear() removes an earlier marker so only one is shown. The coordinates arrive as
            // strings, and one that is not a number makes parseDouble throw NumberFormatException,
            // which inside onNext lands in its catch.
            googleMap.clear();
            LatLng location = new LatLng(Double.parseDouble(trackNumber.latitude),
                    Double.parseDouble(trackNumber.longitude));
            Marker locationMarker = googleMap.addMarker(new MarkerOptions()
                    .position(location)
                    .title("Click here!")
                    .snippet("Get Address form here")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_call_location)));
            // Opening the info window straight away shows the prompt that tapping it opens the
            // external map.
            locationMarker.showInfoWindow();
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));

            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {

                    // The URI has the form geo:lat,lng, for example geo:-33.86,151.21. Because the
                    // package is fixed, nothing opens when Google
                    // Maps is not installed.
                    Uri gmmIntentUri = Uri.parse("geo:" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    try {
                        startActivity(mapIntent);
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
            });
        }
    }

    private void searchNumber(String s) throws NumberParseException {
        // The helper formats the raw text, and a null result means the text was not accepted as a
        // number.
        phoneNumber = phoneNumberParser.formatNumber(s);
        if (phoneNumber != null) {
            // The stored row is used with no network call when the number exists and is either not
            // saved or marked favourite. Example: an unsaved number looked up before is shown from
            // the database, while a saved non-favourite number goes to fetchNumber with isSaved
            // true and becomes a favourite there.
            if (application.getDbHelper().exists(phoneNumber) && (!application.getDbHelper().isSaved(phoneNumber) || application.getDbHelper().isFavorite(phoneNumber))) {
                tvPlaceholder.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                llTrack.setVisibility(View.VISIBLE);
                llMap.setVisibility(View.VISIBLE);
                TrackNumber trackNumber = application.getDbHelper().getNumber(phoneNumber);
                displayNumber(trackNumber);
            } else {
                // Reached for new numbers and for saved non-favourite ones; the isSaved flag tells
                // the observer whether to update or insert.
                fetchNumber(phoneNumber, application.getDbHelper().isSaved(phoneNumber));
            }
        } else {
            AppUtils.showMessage(this, "Invalid number format :)");
        }
    }

    /**
     * Creates the interstitial on first use and returns that same instance afterwards, so the
     * listener and load calls act on one ad.
     */
    private InterstitialAd getInterstitialAd5() {
        if (interstitialAd5 == null) {
            interstitialAd5 = new InterstitialAd(this, getString(R.string.facebook_interstitial_id));
            return interstitialAd5;
        }
        return interstitialAd5;
    }

    private void loadInterstitialAd() {
        // The listener shows the ad as soon as it loads and only logs load errors; each call
        // replaces the listener set by the previous one.
        getInterstitialAd5().setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                getInterstitialAd5().show();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.log(error.getErrorMessage());
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void d(Ad ad) {

            }

            @Override
            public void e(Ad ad) {

            }
        });
        getInterstitialAd5().loadAd();
    }

    private void initRewardedAd() {
        // The rewarded ad reports back through this activity's listener methods, and it must exist
        // before showAdWhenReady or loadRewardedAd runs.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
    }

    private void loadRewardedAd() {
        rewardedAd.loadAd(getString(R.string.g_admob_reward_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The search waits for the map because displayNumber draws on googleMap; the rewarded-ad
        // flow starts just before the search.
        if (getIntent().hasExtra("phone_number")) {
            try {
                showAdWhenReady(true);
                searchNumber(getIntent().getStringExtra("phone_number"));
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tries to show an ad at once. If none was shown, it shows the loading dialog and polls on the
     * main thread until adShown becomes true, then dismisses the dialog.
     */
    void showAdWhenReady(boolean needRewardedAd) {
        adShown = false;

        if (needRewardedAd) {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
                adShown = true;
            } else {
                loadRewardedAd();
            }
        } else {
            adShown = showInterstitialAd();
        }

        // Reset so that each call starts its own retry schedule.
        adAttempts = 0;
        if (!adShown) {
            showLoadingDialog();
            final Handler handler = new Handler();
            // The first check runs after 500 ms and each later one 1000 ms after the last, with
            // adAttempts counting the checks already done.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rewarded path: checks 0 to 3 try the rewarded ad, 4 and 5 try the
                    // interstitial, and 6 loads an interstitial and stops, so the dialog lasts at
                    // most about 500 + 6 × 1000 = 6500 ms. Interstitial path: checks 0 to 4 try to
                    // show it, and 5 loads one and stops.
                    if (needRewardedAd && adAttempts <= 3) {
                        if (rewardedAd.isLoaded()) {
                            rewardedAd.show();
                            adShown = true;
                        } else {
                            loadRewardedAd();
                        }
                    } else if ((!needRewardedAd && adAttempts <= 4)
                            || (needRewardedAd && adAttempts > 3 && adAttempts < 6)) {
                        adShown = showInterstitialAd();
                    } else if (((adAttempts >= 6) || (!needRewardedAd && adAttempts >= 4))) {
                        loadInterstitialAd();
                        adShown = true;
                    }

                    if (adAttempts == 9) {
                        adShown = true;
                    }

                    // If nothing has been shown yet, post this same Runnable again and count the
                    // attempt.
                    if (!adShown) {
                        handler.postDelayed(this, 1000);
                        adAttempts++;
                    } else {
                        dialog.dismiss();
                    }
                }
            }, 500);
        }
    }

    @OnClick(R.id.ivBack)
    void back() {
        // showInterstitialAd is inherited; its result is ignored here, and the screen closes
        // straight after.
        showInterstitialAd();
        finish();
    }

    @Override
    public void d() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onBackPressed() {
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_map_number);
        // The views must be bound before any of them is used below.
        ButterKnife.bind(this);
        showRateDialog();
        // INVISIBLE keeps the panel's layout space while it is hidden, unlike GONE.
        llTrack.setVisibility(View.INVISIBLE);
        phoneNumberParser = PhoneNumberHelper.getInstance();
        phoneNumberParser.init(getApplicationContext());

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search needs text longer than 2 characters; shorter input is ignored.
                if (AppUtils.isNotEmpty(edtSearch.getText().toString()) && edtSearch.length() > 2) {
                    try {
                        showInterstitialAd();
                        searchNumber(edtSearch.getText().toString());
                    } catch (NumberParseException e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets the editor action's default handling run as well.
                return false;
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // tap on the right-hand search icon
                    if (event.getX() >= (edtSearch.getWidth() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // The tap counts when its x, in the view's own coordinates, lies in the
                        // rightmost strip as wide as the drawable; for example, a width of 600 and
                        // a drawable 48 wide accept x from 552. The same length rule as the editor
                        // action then applies.
                        try {
                            if (AppUtils.isNotEmpty(edtSearch.getText().toString()) && edtSearch.length() > 2) {
                                showInterstitialAd();
                                searchNumber(edtSearch.getText().toString());
                            }
                        } catch (NumberParseException e) {
                            e.printStackTrace();
                        }
                        // Consuming the icon tap keeps the EditText from handling it; other
                        // touches return false and reach the EditText as usual.
                        return true;
                    }
                }
                return false;

            }
        });

        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map1);
        // onMapReady is called later, and that is where a "phone_number" extra gets searched.
        mapFragment.getMapAsync(this);

        // Creates the rewarded ad that showAdWhenReady(true) in onMapReady relies on.
        initRewardedAd();
    }

    @Override
    public void v_() {

    }

    @Override
    public void w_() {

    }

    @Override
    public void x_() {

    }

    @Override
    public void y_() {

    }
}
