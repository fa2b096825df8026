/*
 * Looks up a phone number typed into the search field and shows what is known about it on one of
 * two result panels. trackNumber normalises the input with PhoneNumberHelper and, for numbers
 * already in the local database, shows the stored record at once. Otherwise, when the saved
 * country is "PK", it first scrapes an HTML table on a background thread (searchFromWeb) and falls
 * back to the JSON API (fetchNumberFromServer) when no rows come back; any other country goes
 * straight to the API. llTrack holds API and carrier results and llTrueTrack holds scraped
 * results, while searchQuery carries the current number through every step. Each search also
 * starts the ad flow in showAd, and opening or leaving the screen shows interstitial and native
 * ads.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.Logger;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumberResponse;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnTrueService;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;

/**
 * Implements the AdMob rewarded-video listener, but every listener method below is empty. Rewarded
 * ads are driven only by showAd polling isLoaded().
 */
public class TrackNumberActivity extends BaseActivity implements RewardedVideoAdListener {

    @BindView(R.id.edtSearch)
    EditText edtSearch;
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
    @BindView(R.id.llTrueTrack)
    View llTrueTrack;
    @BindView(R.id.tvNumber1)
    TextView tvNumber1;
    @BindView(R.id.tvName1)
    TextView tvName1;
    @BindView(R.id.tvCnic)
    TextView tvCnic;
    @BindView(R.id.tvCity1)
    TextView tvCity1;
    /**
     * The number being looked up. trackNumber sets it to the formatted number, and searchNumber
     * and fetchNumberFromServer set it again. showNumberDetails and responseObserver read it as
     * the label and the database key.
     */
    private String searchQuery;
    private NativeAd nativeAd;
    @BindView(R.id.progress_bar)
    AVLoadingIndicatorView progressBar;
    private RewardedVideoAd rewardedAd;

    /**
     * Set once the scraper reaches its first "number" cell. Any cells met before that merge into
     * the first record instead of forming their own.
     */
    private boolean hasFirstNumber;
    /**
     * Records from the latest scrape. Each searchFromWeb call replaces the list, which is filled
     * on the worker thread and read only afterwards on the UI thread.
     */
    private ArrayList<TrackNumber> trackNumbers;
    private boolean searchDone;
    private PhoneNumberHelper phoneNumberHelper;
    /**
     * Created lazily by getInterstitialAd4 and reused for every later load.
     */
    private InterstitialAd interstitialAd4;

    /**
     * Copies only the six fields the scraper fills onto an existing record and returns that same
     * destination object. Carrier, region and type data from the API stay untouched, so a saved
     * number can gain scraped details without losing what it had.
     */
    private TrackNumber copyTrackDetails(TrackNumber source, TrackNumber destination){
        destination.description = source.description;
        destination.zipCode = source.zipCode;
        destination.timezone = source.timezone;
        destination.website = source.website;
        destination.city = source.city;
        destination.state = source.state;
        return destination;
    }

    public static void start(Activity activity) {
        Intent intent =new Intent(activity, TrackNumberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With a network, locks the input and shows the spinner; the scrape or its fallback unlocks
     * them again. search tells searchFromWeb whether the number is already saved, which decides
     * between an update and an insert. Without a network it only shows a message.
     */
    private void searchNumber(String number, boolean search) {
        if(AppUtils.isNetworkAvailable(TrackNumberActivity.this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            searchQuery = number;
            searchFromWeb(number, search);
        } else {
            AppUtils.showMessage(TrackNumberActivity.this, getString(R.string.internet_connection));
        }
    }

    /**
     * Fills the llTrack panel. Each value is joined with an empty string, so a null field appears
     * as the text "null".
     */
    private void showNumberDetails(TrackNumber trackNumber) {
        tvCarrierName.setText(trackNumber.carrierName + "");
        tvCountryName.setText(trackNumber.countryCode + "");
        tvCity.setText(trackNumber.city + "");
        tvCountryCode.setText(trackNumber.countryCallingCode + "");
        tvNumber.setText(searchQuery + "");
        // When contacts permission is granted, the number label is overwritten with the contact
        // name that AppUtils finds for searchQuery.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            tvNumber.setText(AppUtils.getContactName(this, searchQuery) + "");
        }
        tvNumBerType.setText(trackNumber.numberType + "");
        tvRegionName.setText(trackNumber.regionName + "");
        tvNumBerType.setText(trackNumber.numberType + "");
        // The logo address is the fixed logo path followed by imageUrl. Picasso loads it
        // asynchronously into the provider image.
        Picasso.with(TrackNumberActivity.this).load("http://logos.example/storage/logos/"+ trackNumber.imageUrl).into(ivServiceProvider);
    }

    /**
     * One observer shared by every API call. RxJava delivers onNext and then onComplete on the
     * main thread, or only onError, which hides llTrack and unlocks the input.
     */
    private Observer<ResponseBody> responseObserver = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(Disposable d) {}

        @Override
        public void onError(Throwable e) {
            llTrack.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            try {
                String json = responseBody.string();
                Logger.log(json);
                // Parsing into a JSONObject first makes malformed text throw JSONException before
                // Gson sees it. The catch below then shows the exception message.
                new JSONObject(json);
                Gson gson = new Gson();
                TrackNumberResponse response = gson.fromJson(json, TrackNumberResponse.class);
                // Only the first result is used, and it is saved under searchQuery. An error flag
                // or an empty result list shows the server message instead.
                if (!response.error && response.result.size() > 0) {
                    llTrack.setVisibility(View.VISIBLE);
                    TrackNumber trackNumber = response.result.get(0);
                    // isSpam false is what makes trackNumber later show this cached number on the
                    // llTrack panel and not llTrueTrack.
                    trackNumber.isSpam = false;
                    trackNumber.isFavorite = true;
                    trackNumber.isBlocked = true;
                    application.getDbHelper().insertNumber(trackNumber, searchQuery);
                    showNumberDetails(trackNumber);
                } else {
                    AppUtils.showMessage(TrackNumberActivity.this, response.message);
                }
            } catch (Exception e) {
                AppUtils.showMessage(TrackNumberActivity.this, e.getMessage() + "");
            }

        }

        // Runs after onNext whatever the parse outcome, so the spinner always clears and llTrack
        // is shown.
        @Override
        public void onComplete() {
            tvPlaceholder.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            llTrack.setVisibility(View.VISIBLE);
            llTrueTrack.setVisibility(View.GONE);
        }
    };

    private void fetchNumberFromServer(String number) {
        if(AppUtils.isNetworkAvailable(TrackNumberActivity.this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            searchQuery = number;
            // The request uses the saved country setting plus the number. It is subscribed on the
            // io scheduler and observed on the main thread, so responseObserver may touch views.
            application.apiClient.service.getNumberInfo(CountryUtils.getString(TrackNumberActivity.this, AppConstants.SELECTED_COUNTRY), number)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseObserver);
        } else {
            AppUtils.showMessage(TrackNumberActivity.this, getString(R.string.internet_connection));
        }
    }

    /**
     * Uses the scraper's field mapping: zipCode holds the name, timezone the number cell,
     * description the cnic cell (set but hidden), and city the city.
     */
    private void showTrueTrackDetails(TrackNumber trackNumber) {
        tvName1.setText(trackNumber.zipCode + "");
        tvNumber1.setText(trackNumber.timezone + "");
        tvCnic.setText(trackNumber.description + "");
        tvCnic.setVisibility(View.GONE);
        tvCity1.setText(trackNumber.city + "");
    }

    /**
     * Groups the page's td cells into records by class name. Each "number" cell after the first
     * closes the open record and starts a new one. Example: cells number A, name X, number B, name
     * Y give two records, (A, X) and (B, Y); the second is added when the iterator runs out.
     */
    private boolean searchFromWeb(final String number, final boolean search) {
        // Shared state is reset before the thread starts, so the worker begins with an empty list.
        trackNumbers = new ArrayList<>();
        hasFirstNumber = false;
        searchDone = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Document document = null;
                try {
                    // Jsoup's get() blocks on the network, which is why this runs on a new thread.
                    // An IOException jumps to the catch below.
                    document = Jsoup.connect("https://lookup.example//api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num="+number)
                            .get();
                    document.body();
                    Log.i("body",document.body().toString());
                    Iterator<Element> iter = document.getElementsByTag("td").iterator();
                    TrackNumber trackNumber = new TrackNumber();
                    while (iter.hasNext()) {
                        Element td = iter.next();
                        if (td.className().equals("number")) {
                            // On the second and later number cells, the finished record is stored
                            // and flagged isSpam, which routes it to llTrueTrack. A fresh record
                            // is then started.
                            if(hasFirstNumber) {
                                trackNumber.isSpam = true;
                                trackNumbers.add(trackNumber);
                                trackNumber = new TrackNumber();
                                trackNumber.timezone = td.text();
                            }
                            hasFirstNumber = true;
                            trackNumber.timezone = td.text();
                        }
                        if (td.className().equals("date")) {
                            trackNumber.state = td.text();
                        }
                        if (td.className().equals("name")) {
                            trackNumber.zipCode = td.text();
                        }
                        // firstname replaces any earlier name cell, and lastname is appended after
                        // a space, so a name split over two cells becomes one string.
                        if (td.className().equals("firstname")) {
                            trackNumber.zipCode = td.text();
                        }
                        if (td.className().equals("lastname")) {
                            trackNumber.zipCode = trackNumber.zipCode + " " + td.text();
                        }
                        if (td.className().equals("cnic")) {
                            trackNumber.description = td.text();
                        }
                        if (td.className().equals("city")) {
                            trackNumber.city = td.text();
                        }
                        if (td.className().equals("address")) {
                            trackNumber.website = td.text();
                        }
                        // After the final cell the open record is stored only if a number cell was
                        // seen. A table with no number cells leaves the list empty.
                        if(!iter.hasNext() && hasFirstNumber) {
                            trackNumber.isSpam = true;
                            trackNumbers.add(trackNumber);
                        }
                    }
                    searchDone = true;
                    // Views and the database are used only from the UI thread, after parsing has
                    // finished.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (trackNumbers.size() > 0) {
                                tvPlaceholder.setVisibility(View.GONE);
                                edtSearch.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                                llTrueTrack.setVisibility(View.VISIBLE);
                                llTrack.setVisibility(View.GONE);
                                // Only the first record is shown and saved. The service gets its
                                // description, or the whole list as JSON with isData when that
                                // value has been searched before.
                                TrackNumber trackNumber = trackNumbers.get(0);
                                Intent service = new Intent(getApplicationContext(), OnTrueService.class);
                                service.putExtra("phone_number", trackNumber.description);
                                if(application.getDbHelper().isSearched(trackNumber.description)) {
                                    Type type = new TypeToken<List<TrackNumber>>() {}.getType();
                                    service.putExtra("phone_number", new Gson().toJson(trackNumbers, type));
                                    service.putExtra("isData", true);
                                }
                                // A running service is stopped and started again with the new
                                // intent.
                                if (!OnTrueService.isServiceRunning(OnTrueService.class, TrackNumberActivity.this)) {
                                    startService(service);
                                } else {
                                    stopService(service);
                                    startService(service);
                                }
                                // A saved number keeps its stored API fields and gains the scraped
                                // ones through copyTrackDetails. An unsaved one is inserted keyed
                                // by its number cell, held in timezone.
                                if(search) {
                                    TrackNumber dbTrackNumber = application.getDbHelper().getNumber(number);
                                    dbTrackNumber = copyTrackDetails(trackNumber, dbTrackNumber);
                                    application.getDbHelper().updateNumber(dbTrackNumber, number);
                                } else {
                                    application.getDbHelper().insertNumber(trackNumber, trackNumber.timezone);
                                }
                                showTrueTrackDetails(trackNumber);
                            } else {
                                // No rows found: a saved number falls back to its stored record,
                                // and an unsaved one to the JSON API.
                                if(search) {
                                    TrackNumber dbTrackNumber = application.getDbHelper().getNumber(number);
                                    showNumberDetails(dbTrackNumber);
                                } else {
                                    fetchNumberFromServer(number);
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    if(AppUtils.isValidNumber(number)) {
                    }
                    // Network or HTTP failures unlock the input and show the exception text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            edtSearch.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            AppUtils.showMessage(TrackNumberActivity.this, e.getMessage() + "");
                        }
                    });
                }
            }
        }).start();
        return searchDone;
    }

    /**
     * A null from formatNumber is reported as an invalid format, and NumberParseException
     * propagates to the caller. A number that is stored or was searched before is read from the
     * database, and its isSpam flag picks the panel.
     */
    private void trackNumber(String number) throws NumberParseException {
        searchQuery = phoneNumberHelper.formatNumber(number);
        if(searchQuery != null) {
            if (application.getDbHelper().exists(searchQuery) || application.getDbHelper().isSearched(searchQuery)) {
                tvPlaceholder.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                TrackNumber trackNumber = application.getDbHelper().getNumber(searchQuery);
                if(trackNumber.isSpam) {
                    llTrack.setVisibility(View.GONE);
                    llTrueTrack.setVisibility(View.VISIBLE);
                    showTrueTrackDetails(trackNumber);
                } else {
                    showNumberDetails(trackNumber);
                    llTrack.setVisibility(View.VISIBLE);
                    llTrueTrack.setVisibility(View.GONE);
                }
            } else {
                // Country "PK" tries the scraper first, passing whether the number is saved. Other
                // countries call the API directly.
                if(CountryUtils.getString(TrackNumberActivity.this, AppConstants.SELECTED_COUNTRY)
                        .equals("PK")) {
                    //check searchfrom web first
                    searchNumber(searchQuery,
                            application.getDbHelper().isSaved(searchQuery));
                } else {
                    fetchNumberFromServer(searchQuery);
                }
            }
        } else {
            AppUtils.showMessage(this, "Invalid number format :)");
        }
    }

    /**
     * Looks up the native ad views and fills them only once the Facebook native ad loads, which is
     * also when the unit becomes visible. Only the title and the call-to-action button are
     * registered as clickable, inside the whole container. Load errors are just logged.
     */
    private void loadNativeAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_unit);

        LinearLayout llAdTitle = (LinearLayout) findViewById(R.id.ll_header);
        ImageView nativeAdIcon = (ImageView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        TextView sponsoredLabel = (TextView) findViewById(R.id.sponsored_label);
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);

        nativeAd = new NativeAd(this, getString(R.string.facebook_trace_number_native_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdTitle.setText(nativeAd.f());
                nativeAdSocialContext.setText(nativeAd.i());
                nativeAdBody.setText(nativeAd.g());
                nativeAdCallToAction.setText(nativeAd.h());

                NativeAd.downloadAndDisplayImage(nativeAd.d(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                AdChoicesView adChoicesView = new AdChoicesView(TrackNumberActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adContainer, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("error\n"+adError.getErrorMessage());
            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void b(Ad ad) {

            }
        });
        AdSettings.addTestDevice(getString(R.string.facebook_device_test_id));
        nativeAd.loadAd();
    }

    /**
     * Builds the interstitial on first use and returns the same instance afterwards. onCreate
     * calls it early so the instance exists before any load.
     */
    private InterstitialAd getInterstitialAd4() {
        if(interstitialAd4 == null) {
            interstitialAd4 = new InterstitialAd(TrackNumberActivity.this, getString(R.string.facebook_trace_interstitial_id));
            return interstitialAd4;
        } else {
            return  interstitialAd4;
        }
    }

    /**
     * Shared by showAd's retry loop and the interstitial listener; true ends the loop.
     */
    private boolean adCompleted;
    /**
     * Loads the shared interstitial and shows it as soon as it arrives, marking adCompleted. A
     * load error is only logged.
     */
    private void loadInterstitialAd() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adCompleted = true;
                getInterstitialAd4().show();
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
        };
        getInterstitialAd4().setAdListener(interstitialAdListener);
        getInterstitialAd4().loadAd();
    }

    /**
     * Must run before showAd or loadRewardedAd, which both use rewardedAd; onCreate calls it
     * first.
     */
    private void initRewardedAd() {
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

    private int adAttempts;
    /**
     * Tries at once, then polls first after 500 ms and every 1000 ms after that. For a rewarded ad
     * that never loads: attempts 0 to 3 (0.5 to 3.5 s) retry the rewarded ad, 4 and 5 try
     * showInterstitialAd, and 6 (6.5 s) loads an interstitial and stops. The interstitial path
     * tries attempts 0 to 4 and loads at attempt 5.
     */
    void showAd(final boolean toRewarded) {
        adCompleted = false;
        if(toRewarded) {
            if(rewardedAd.isLoaded()) {
                rewardedAd.show();
                adCompleted = true;
            } else {
                loadRewardedAd();
            }
        } else {
            adCompleted = showInterstitialAd();
        }
        adAttempts = 0;
        if(!adCompleted) {
            // The loading dialog covers the wait and is dismissed when the loop marks completion.
            showLoadingDialog();
            final Handler someHandler = new Handler();
            someHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(toRewarded && adAttempts <= 3) {
                        if(rewardedAd.isLoaded()) {
                            rewardedAd.show();
                            adCompleted = true;
                        } else {
                            loadRewardedAd();
                        }
                    } else if((!toRewarded && adAttempts <= 4) || (toRewarded && adAttempts > 3 && adAttempts < 6)) {
                        adCompleted = showInterstitialAd();
                    } else if(adAttempts >= 6 || (!toRewarded && adAttempts >= 4)) {
                        loadInterstitialAd();
                        adCompleted = true;
                    }
                    if(adAttempts == 9) {
                        adCompleted = true;
                    }
                    if (!adCompleted) {
                        someHandler.postDelayed(this, 1000);
                        adAttempts++;
                    } else {
                        dialog.dismiss();
                    }
                }
            }, 500);
        }
    }

    /**
     * Bound to the ivBack view by the binding class. It starts an interstitial load, whose
     * listener shows the ad when ready, and then closes the screen.
     */
    @OnClick
    void back() {
        loadInterstitialAd();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any view field is used. Both panels start INVISIBLE, so they
        // keep their layout space until a search fills one.
        setContentView(R.layout.activity_track_number);
        ButterKnife.bind(this);
        showRateDialog();
        llTrack.setVisibility(View.INVISIBLE);
        llTrueTrack.setVisibility(View.INVISIBLE);

        // Initialize phone number util
        phoneNumberHelper = PhoneNumberHelper.getInstance();
        // Must be initialised before trackNumber calls formatNumber.
        phoneNumberHelper.init(getApplicationContext());


        // Input under 10 characters is rejected. Otherwise a valid number starts the rewarded-ad
        // flow and then the lookup. Returning false leaves the default editor-action handling in
        // place.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (edtSearch.length() < 10) {
                    AppUtils.showMessage(TrackNumberActivity.this, "Invalid number");
                } else {
                    if (AppUtils.isValidNumber(edtSearch.getText().toString()) && edtSearch.length() > 2) {
                        try {
                            showAd(true);
                            trackNumber(edtSearch.getText().toString());
                        } catch (NumberParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        });
        // A release within the right drawable's width from the right edge counts as a search tap.
        // Example: with a 600 px field and a 48 px icon, x ≥ 552 qualifies. The touch is consumed
        // only for such a tap with at least 10 characters; other touches reach the field normally.
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // index 2 is the right-hand compound drawable
                    if (event.getX() >= (edtSearch.getWidth() - edtSearch.getCompoundDrawables()[2].getBounds().width())) {
                        if (edtSearch.length() < 10) {
                            AppUtils.showMessage(TrackNumberActivity.this, "Invalid number");
                        } else {
                            try {
                                if (AppUtils.isValidNumber(edtSearch.getText().toString()) && edtSearch.length() > 2) {
                                    showAd(true);
                                    trackNumber(edtSearch.getText().toString());
                                }
                            } catch (NumberParseException e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // The rewarded ad is set up before showAd(false) starts the entry interstitial flow.
        initRewardedAd();
        showAd(false);
        loadNativeAd();
        getInterstitialAd4();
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

    /**
     * Load failures are ignored here; showAd's polling moves on to interstitials after four
     * rewarded attempts.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void d() {

    }
}
