/*
 * Screen where the user types a number and gets records for it, served either from the
 * AppDataHolder cache of earlier searches or fetched over the network while an ad is shown. A
 * worker thread downloads an HTML page with Jsoup and walks its td cells into TrackNumber records.
 * It hands the list back on the UI thread, where the records are shown as inflated rows, cached,
 * and passed as Gson JSON to OnTrueService. searchedNumber, trackNumbers and the hasNumberFound
 * and searchDone flags are shared between these steps and reset on each fetch. Native,
 * interstitial and rewarded ads load alongside, and a timed retry loop picks which ad to show.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;
import com.wang.avi.AVLoadingIndicatorView;

import io.michaelrocks.libphonenumber.android.NumberParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnTrueService;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.Logger;

public class TrackCnicNumberActivity extends BaseActivity implements RewardedVideoAdListener {

    @BindView(R.id.tvPlaceholder)
    TextView tvPlaceholder;

    @BindView(R.id.llRecord)
    LinearLayout llTrueTrack;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.progress_bar)
    AVLoadingIndicatorView progressBar;

    /**
     * Singleton taken in onCreate and initialised with the application context there, before any
     * listener can start a search.
     */
    private PhoneNumberHelper numberStore;

    private RewardedVideoAd rewarderAd;

    /**
     * Replaced with a new list at each fetch, filled on the worker thread, then read on the UI
     * thread inside the runnable posted after parsing ends.
     */
    private ArrayList<TrackNumber> trackNumbers;
    private NativeAd nativeAd;
    private String searchedNumber;


    public static void start(Activity context) {
        Intent intent = new Intent(context, TrackCnicNumberActivity.class);
        context.startActivity(intent);
    }



    /**
     * Set once the first "number" cell is seen; it decides whether a later "number" cell closes a
     * record and whether the last cell adds one.
     */
    private boolean hasNumberFound;
    private boolean searchDone;


    /**
     * Fills one inflated row; the "" + concatenation turns a null field into the text "null"
     * instead of throwing. The CNIC text is set but its view is hidden, and a non-empty address
     * replaces the city text with city and address joined.
     */
    private void fillNumberView(View view, TrackNumber trackNumber) {
        TextView tvNumber = view.findViewById(R.id.tvNumber1);
        TextView tvName = view.findViewById(R.id.tvName1);
        TextView tvCnic = view.findViewById(R.id.tvCnic);

        TextView tvCity = view.findViewById(R.id.tvCity1);
        tvName.setText("" + trackNumber.name);
        tvNumber.setText("" + trackNumber.number);
        tvCnic.setText("" + trackNumber.cnic);
        tvCnic.setVisibility(View.GONE);
        tvCity.setText("" + trackNumber.city);
        if(trackNumber.address != null && !trackNumber.address.isEmpty()){
            tvCity.setText("Registered city" + trackNumber.city + "," + trackNumber.address);
        }

    }

    /**
     * Clears the container, then adds one row per record in list order, so an empty list just
     * empties it. With updateServiceData true, each number not yet known to AppDataHolder is
     * inserted, so a number repeated in the list is stored once.
     */
    private void showTrackNumbers(ArrayList<TrackNumber> numbers, boolean updateServiceData) {
        llTrueTrack.removeAllViews();
        for (int i = 0; i < numbers.size(); i++) {
            TrackNumber number = numbers.get(i);
            if (updateServiceData && !AppDataHolder.getInstance().exists(number.number)) {
                AppDataHolder.getInstance().insertNumber(number, number.number);
            }

            View view = getLayoutInflater().inflate(R.layout.true_numer, null);
            fillNumberView(view, number);
            llTrueTrack.addView(view);
        }
    }

    /**
     * A lookup starts only with network available; the search box stays disabled and the progress
     * bar visible until the worker posts back, which re-enables them on both the success and the
     * IOException path.
     */
    private void searchNumber(String number) {
        if (AppUtils.isNetworkAvailable(this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            searchedNumber = number;

            fetchNumberDetails(number);
        } else {
            AppUtils.showMessage(this, getString(R.string.internet_connection));
        }
    }

    /**
     * Only input of exactly 13 characters goes on. A number earlier recorded through addSearch is
     * answered from AppDataHolder without a network call; any other goes to searchNumber.
     * NumberParseException is passed to the caller, which prints it.
     */
    private void validateAndSearch(String num) throws NumberParseException {
        searchedNumber = num;
        numberStore.formatNumber(searchedNumber);
        if (searchedNumber == null || num.length() != 13) {
            AppUtils.showMessage(this, "Invalid number format :)");
        } else {
            if (!AppDataHolder.getInstance().isSearched(searchedNumber)) {
                searchNumber(searchedNumber);
            } else {
                tvPlaceholder.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                llTrueTrack.setVisibility(View.VISIBLE);

                ArrayList<TrackNumber> trackHistories = AppDataHolder.getInstance().getSearchResults(searchedNumber);
                // An empty cached result leaves the container's previous rows in place.
                if (trackHistories.size() > 0) {
                    showTrackNumbers(trackHistories, false);
                }

            }
        }
    }





    /**
     * The parse runs later on the new thread, so the returned searchDone is the false just
     * assigned; results reach the screen through runOnUiThread, not through the return value.
     */
    private boolean fetchNumberDetails(final String Mnum) {
        trackNumbers = new ArrayList<>();
        hasNumberFound = false;
        searchDone = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {


                final String num = Mnum;


                try {
                    // Jsoup GET with the number appended as the num parameter; network failures
                    // and HTTP error statuses surface as IOException, handled below.
                    Document document3 = Jsoup.connect("https://lookup.example//api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num=" + Mnum).get();
                    document3.body();
                    Log.i("body", document3.body().toString());
                    // Every td is visited in document order; its class name picks which field of
                    // the current record it fills, and cells with other classes are skipped.
                    Elements elementsByTag = document3.getElementsByTag("td");

                    Iterator<Element> it3 = elementsByTag.iterator();
                    TrackNumber user = new TrackNumber();
                    // Example: cells number A, name X, number B, name Y give two records; at B the
                    // record (A, X) is added and a new one starts, and at Y, the last cell, (B, Y)
                    // is added.
                    while (it3.hasNext()) {

                        Element el = it3.next();
                        // a "number" cell starts a new record, so the previous one is complete
                        if (el.className().equals("number")) {
                            if (hasNumberFound) {
                                user.complete = true;
                                trackNumbers.add(user);
                                user = new TrackNumber();
                                user.number = el.text();
                            }
                            hasNumberFound = true;
                            user.number = el.text();
                        }
                        if (el.className().equals("date")) {
                            user.date = el.text();
                        }

                        if (el.className().equals("name")) {
                            user.name = el.text();
                        }
                        if (el.className().equals("firstname")) {
                            user.name = el.text();
                        }
                        // The last name is appended with no separator; if no firstname or name
                        // cell came first, the text starts with "null".
                        if (el.className().equals("lastname")) {
                            user.name = user.name + el.text();
                        }
                        if (el.className().equals("cnic")) {
                            user.cnic = el.text();
                        }

                        if (el.className().equals("city")) {
                            user.city = el.text();
                        }

                        if (el.className().equals("address")) {
                            user.address = el.text();
                        }

                        // The final record has no following "number" cell to close it, so it is
                        // added at the last cell. With no "number" cell at all, the list stays
                        // empty and "No record found" is shown.
                        if(!it3.hasNext() && hasNumberFound){
                            user.complete = true;
                            trackNumbers.add(user);
                        }
                    }


                    // Set on the worker thread before the UI runnable is posted.
                    searchDone = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            edtSearch.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            if (trackNumbers.size() > 0) {
                                tvPlaceholder.setVisibility(View.GONE);
                                llTrueTrack.setVisibility(View.VISIBLE);
                                // Recording the number here lets a later validateAndSearch for it
                                // read the cache instead of the network.
                                AppDataHolder.getInstance().addSearch(num);
                                showTrackNumbers(trackNumbers, true);

                                Intent intent = new Intent(getApplicationContext(), OnTrueService.class);

                                // The TypeToken keeps the List<TrackNumber> element type for Gson;
                                // the service gets the JSON in the "phone_number" extra with
                                // "isData" set to true.
                                Type type = new TypeToken<List<TrackNumber>>() {
                                }.getType();
                                intent.putExtra("phone_number", new Gson().toJson
                                        (trackNumbers, type));
                                intent.putExtra("isData", true);


                                // A running service is stopped and started again with this intent,
                                // so it starts fresh with the new list.
                                if (!OnTrueService.isServiceRunning(OnTrueService.class, TrackCnicNumberActivity.this)) {
                                    startService(intent);
                                } else {
                                    stopService(intent);
                                    startService(intent);
                                }
                            } else {
                                // With no records the earlier rows stay on screen and only a
                                // message is shown.
                                AppUtils.showMessage(TrackCnicNumberActivity.this, "No record found");
                            }
                        }
                    });

                } catch (IOException e) {
                    // On failure searchDone is reset when the number is valid, the UI is
                    // re-enabled, and the exception message is shown; a null message prints as
                    // "null".
                    if (AppUtils.isValidNumber(num)) {
                        searchDone = false;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            edtSearch.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            AppUtils.showMessage(TrackCnicNumberActivity.this, e.getMessage() + "");
                        }
                    });
                }
            }
        });
        thread.start();
        return searchDone;

    }





    /**
     * Looks up the ad layout views and creates the NativeAd, but fills the views only in
     * onAdLoaded; an error is only logged, leaving the ad unit as the layout left it. The test
     * device is added before loadAd is called.
     */
    private void loadNativeAd() {


        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        final LinearLayout adUnit = (LinearLayout) findViewById(R.id.native_ad_unit);
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        final ImageView nativeAdIcon = (ImageView) findViewById(R.id.native_ad_icon);
        final TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        final TextView sponsoredLabel = (TextView) findViewById(R.id.sponsored_label);
        final LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        final MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        final TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        final TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        final Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_iso_id));
        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                // The ad unit is made visible only once content has arrived.
                adUnit.setVisibility(View.VISIBLE);

                // Set the TextViews' content
                nativeAdTitle.setText(nativeAd.f());
                nativeAdSocialContext.setText(nativeAd.i());
                nativeAdBody.setText(nativeAd.g());
                nativeAdCallToAction.setText(nativeAd.h());
                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.d(), nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);
                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(TrackCnicNumberActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button are registered as clickable, on the
                // ad container.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adContainer, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.log("error\n" + error.getErrorMessage());
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {
            }
        });

        // Register this device as a test device
        AdSettings.addTestDevice(getString(R.string.facebook_device_test_id));
        nativeAd.loadAd();

    }


    private InterstitialAd interstitialAd3;

    /**
     * Created on first use, then the same instance is returned each time, so every
     * showInterstitialAd3 call replaces the listener on that one ad.
     */
    private InterstitialAd getInterstitialAd3() {

        if (interstitialAd3 == null) {
            interstitialAd3 = new InterstitialAd(this, getString(R.string.facebook_interstitial_id));
            return interstitialAd3;
        } else {
            return interstitialAd3;
        }
    }



    /**
     * Sets the listener, then loads; the ad is shown as soon as it loads, and a load error is only
     * logged.
     */
    private void showInterstitialAd3() {
        getInterstitialAd3().setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                getInterstitialAd3().show();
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
        getInterstitialAd3().loadAd();

    }


    /**
     * Binding must come before any bound field is touched. numberStore must be ready before the
     * listeners can search. rewarderAd must exist before showAdThenDismiss dereferences it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnic_track_number);
        ButterKnife.bind(this);
        showRateDialog();

        // The results area stays invisible until the first results are shown.
        llTrueTrack.setVisibility(View.INVISIBLE);
        numberStore = PhoneNumberHelper.getInstance();
        numberStore.init(getApplicationContext());

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A search runs only for text AppUtils.isValidNumber accepts and longer than two
                // characters; returning false lets the default editor action still run.
                if (AppUtils.isValidNumber(edtSearch.getText().toString()) && edtSearch.length() > 2) {
                    try {
                        showAdThenDismiss(true);
                        validateAndSearch(edtSearch.getText().toString());
                    } catch (NumberParseException e) {
                        e.printStackTrace();
                    }
                }

                return false;
            }
        });


        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch ending within the right drawable's width from the right edge counts
                    // as a search tap and is consumed; other touches return false and reach the
                    // EditText as usual.
                    if (event.getX() >= (edtSearch.getWidth() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        try {
                            if (AppUtils.isValidNumber(edtSearch.getText().toString()) && edtSearch.length() > 2) {
                                showAdThenDismiss(true);
                                validateAndSearch(edtSearch.getText().toString());
                            }
                        } catch (NumberParseException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        initRewardedAd();
        loadNativeAd();

    }



    /**
     * Must run before any showAdThenDismiss call, which uses rewarderAd without a null check.
     */
    private void initRewardedAd() {
        rewarderAd = MobileAds.getRewardedVideoAdInstance(this);
        rewarderAd.setRewardedVideoAdListener(this);
    }


    private void loadRewardedAd() {
        rewarderAd.loadAd(getString(R.string.g_admob_reward_id),
                new AdRequest.Builder().build());
    }

    /**
     * Tries an ad at once; if none shows, a loading dialog opens and retries run after 500 ms,
     * then every 1000 ms. With canShowReward true, retries 0–3 show the rewarded ad if loaded or
     * else load it, 4 and 5 try showInterstitialAd, and 6 calls showInterstitialAd3 and stops.
     * With it false, retries 0–4 try showInterstitialAd and 5 falls to showInterstitialAd3. The
     * dialog is dismissed once adShown is true.
     */
    void showAdThenDismiss(boolean canShowReward) {
        adShown = false;
        if (canShowReward) {
            if (rewarderAd.isLoaded()) {
                rewarderAd.show();
                adShown = true;
            } else {
                loadRewardedAd();

            }
        } else {
            adShown = showInterstitialAd();
        }

        // The count is a field shared with the posted runnable, so a new call resets the count
        // that any loop still pending reads.
        retryCount = 0;

        if (!adShown) {
            showLoadingDialog();
            final Handler handler = new Handler();
            // Retry every second: rewarded ad first, then the interstitial, then the fallback interstitial
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (canShowReward && retryCount <= 3) {
                        if (rewarderAd.isLoaded()) {
                            rewarderAd.show();
                            adShown = true;
                        } else {
                            loadRewardedAd();
                        }
                    } else {
                        if ((!canShowReward && retryCount <= 4) || (canShowReward && retryCount > 3 && retryCount < 6)) {
                            adShown = showInterstitialAd();
                        } else {
                            if ((retryCount >= 6) || (!canShowReward && retryCount >= 4)) {
                                showInterstitialAd3();
                                adShown = true;
                            }
                        }
                    }

                    if (retryCount == 9) {
                        adShown = true;
                    }

                    if (!adShown) {
                        handler.postDelayed(this, 1000);
                        retryCount++;
                    } else {
                        dialog.dismiss();
                    }

                }
            }, 500);
        }
    }



    /**
     * Shared between showAdThenDismiss and its posted retry runnable.
     */
    private boolean adShown;
    private int retryCount;

    /**
     * The remaining RewardedVideoAdListener callbacks, including onRewarded, have empty bodies, so
     * the rewarded ad grants nothing here.
     */
    @Override
    public void d() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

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

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    /**
     * Asks BaseActivity to show an interstitial and then finishes the screen.
     */
    @OnClick(R.id.ivBack)
    void back() {
        showInterstitialAd();
        finish();
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the interstitial is requested.
        super.onBackPressed();
        showInterstitialAd();
    }
}
