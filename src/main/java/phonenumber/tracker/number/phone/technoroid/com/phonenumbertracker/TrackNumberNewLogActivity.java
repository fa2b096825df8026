/*
 * Shows what is known about one phone number passed in the launching Intent, either from the local
 * database or from a network search. onCreate formats the number in lookupNumber; numbers already
 * stored are drawn at once, otherwise searchNumber starts a background scrape of an HTML lookup
 * page in fetchNumberData. If the scrape yields rows, the "true track" panel is filled and
 * OnTrueService is started with the first row; if it yields none and the number is not saved,
 * queryRemoteNumber calls a JSON API through RxJava and responseObserver fills the carrier panel.
 * searchedNumber is shared by all these steps and is overwritten by each new search. Alongside the
 * lookup, native, interstitial and rewarded video ads are loaded, with a timed retry loop in
 * showAdWithRetry.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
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
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.Logger;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumberResponse;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnTrueService;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;

public class TrackNumberNewLogActivity extends BaseActivity implements RewardedVideoAdListener {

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
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.progress_bar)
    AVLoadingIndicatorView progressBar;

    @BindView(R.id.tvNumber1)
    TextView tvNumber1;

    @BindView(R.id.tvName1)
    TextView tvName1;

    @BindView(R.id.tvCnic)
    TextView tvCnic;

    @BindView(R.id.tvCity1)
    TextView tvCity1;
    /**
     * Raw number from the "phone_number" extra; it is parsed once, in onCreate.
     */
    private String intentNumber;
    private PhoneNumberHelper numberParser;
    /**
     * Formatted number currently on screen; set by lookupNumber, searchNumber and
     * queryRemoteNumber and read later by the async callbacks, so those callbacks see whatever
     * search set it last.
     */
    private String searchedNumber;
    private InterstitialAd interstitialAd6;
    /**
     * adReady and retryCount hold the state of the polling loop in showAdWithRetry.
     */
    private boolean adReady;
    private int retryCount;
    private NativeAd nativeAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set by the scraping thread once a "number" cell has been seen, meaning a row is open and
     * must be added to trackNumbers before a new one starts.
     */
    private boolean searchDone;
    private boolean searchFinished;
    /**
     * Rows collected by the scraping thread; a new list is created on each fetchNumberData call
     * and read back on the UI thread.
     */
    private ArrayList<TrackNumber> trackNumbers;
    /**
     * Receives the JSON API response on the main thread; the first result is saved under
     * searchedNumber and shown. onError only hides the panel and progress and re-enables input.
     */
    private Observer<ResponseBody> responseObserver = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable throwable) {
            llTrack.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
        }

        @Override
        public void onNext(ResponseBody value) {
            try {
                // ResponseBody.string() consumes the body and can be read only once, so res is
                // reused for logging and for Gson.
                String res = value.string();
                Logger.log(res);
                JSONObject jsonObject = new JSONObject(res);
                TrackNumberResponse response = new Gson().fromJson(res, TrackNumberResponse.class);
                // A result list with at least one entry is needed; otherwise the server's message
                // is shown instead.
                if (!response.error && response.result.size() > 0) {
                    llTrack.setVisibility(View.VISIBLE);
                    TrackNumber trackNumber = response.result.get(0);
                    trackNumber.isSpam = false;
                    trackNumber.isFavorite = true;
                    trackNumber.isBlocked = true;
                    // Stored under searchedNumber so a later lookupNumber finds it through
                    // exists() and skips the network.
                    application.getDbHelper().insertNumber(trackNumber, searchedNumber);
                    showTrackNumber(trackNumber);
                } else {
                    AppUtils.showMessage(TrackNumberNewLogActivity.this, response.message);
                }
            } catch (Exception ex) {
                // Any parse failure, including a missing result list, ends here; appending ""
                // shows the text "null" when the exception has no message.
                AppUtils.showMessage(TrackNumberNewLogActivity.this, ex.getMessage() + "");
            }
        }

        // Runs after onNext, so the carrier panel is made visible even when onNext only showed a
        // message.
        @Override
        public void onComplete() {
            tvPlaceholder.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            llTrack.setVisibility(View.VISIBLE);
            llTrueTrack.setVisibility(View.GONE);
        }
    };
    /**
     * Copies the six scraped fields from source into numb and returns numb itself, so a stored
     * record keeps its carrier fields and gains the scraped ones.
     */
    private TrackNumber copyTrackNumber(TrackNumber source, TrackNumber numb) {
        numb.description = source.description;
        numb.zipCode = source.zipCode;
        numb.timezone = source.timezone;
        numb.website = source.website;
        numb.city = source.city;
        numb.state = source.state;
        return numb;
    }

    /**
     * Starts this screen with the number under "phone_number", the key onCreate reads.
     */
    public static void open(Context context, String number) {
        Intent in = new Intent(context, TrackNumberNewLogActivity.class);
        in.putExtra("phone_number", number);
        context.startActivity(in);
    }

    /**
     * Does nothing but show a message when offline. Input is disabled and progress shown here; the
     * fetch and observer callbacks undo both. showAd is passed through to fetchNumberData, where
     * it chooses between updating a record already stored (true) and inserting a new one or
     * querying the API (false).
     */
    private void searchNumber(String searchedNumber, boolean showAd) {
        if (AppUtils.isNetworkAvailable(this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            this.searchedNumber = searchedNumber;
            fetchNumberData(searchedNumber, showAd);

        } else {
            AppUtils.showMessage(this, getString(R.string.internet_connection));
        }
    }

    /**
     * Fills the carrier panel. tvNumber first gets the number, then the contact name when
     * READ_CONTACTS is granted. Because each field is concatenated with "", a null field shows as
     * "null".
     */
    private void showTrackNumber(TrackNumber trackNumber) {
        tvCarrierName.setText(trackNumber.carrierName + "");
        tvCountryName.setText(trackNumber.countryCode + "");
        tvCity.setText(trackNumber.city + "");
        tvCountryCode.setText(trackNumber.countryCallingCode + "");
        tvNumber.setText(searchedNumber + "");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            tvNumber.setText("" + AppUtils.getContactName(this, searchedNumber));
        }
        tvNumBerType.setText(trackNumber.numberType + "");
        tvRegionName.setText(trackNumber.regionName + "");
        tvNumBerType.setText(trackNumber.numberType + "");
        // The logo URL is the fixed base path followed by the record's imageUrl.
        Picasso.with(this)
                .load("http://images.example/storage/logos/" + trackNumber.imageUrl)
                .into(ivServiceProvider);
    }

    /**
     * Same as open, but with FLAG_ACTIVITY_NEW_TASK, which Android needs when the context is not
     * an Activity.
     */
    public static void openInNewTask(Context context, String number) {
        Intent in = new Intent(context, TrackNumberNewLogActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("phone_number", number);
        context.startActivity(in);
    }

    /**
     * Fallback used when the scrape found no rows and the number is not saved. The request runs on
     * the io scheduler and results come back on the main thread, so responseObserver may touch
     * views; the selected country from CountryUtils is sent as the language argument.
     */
    private void queryRemoteNumber(String number) {
        if (AppUtils.isNetworkAvailable(TrackNumberNewLogActivity.this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            searchedNumber = number;
            String language = CountryUtils.getString(TrackNumberNewLogActivity.this, AppConstants.SELECTED_COUNTRY);
            application.apiClient.service.getNumberInfo(language, number)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseObserver);
        } else {
            AppUtils.showMessage(TrackNumberNewLogActivity.this, getString(R.string.internet_connection));
        }
    }

    /**
     * Scraped data is carried in reused TrackNumber fields, as fetchNumberData fills them: zipCode
     * holds the name, timezone the number, description the cnic cell. tvCnic gets its text but
     * stays hidden.
     */
    private void showTrueTrackDetails(TrackNumber numb) {
        tvName1.setText("" + numb.zipCode);//zipcode = name
        tvNumber1.setText("" + numb.timezone); //timezone = number
        tvCnic.setText(numb.description + "");  //description = cnic
        tvCnic.setVisibility(View.GONE);
        tvCity1.setText(numb.city + "");

    }


    /**
     * Scrapes an HTML page off the main thread, reading td cells by class name into TrackNumber
     * rows, then updates the UI on the UI thread. The returned value is read as soon as the thread
     * has been started.
     */
    private boolean fetchNumberData(String searchedNumber, boolean showAd) {
        trackNumbers = new ArrayList<>();
        searchDone = false;
        searchFinished = false;

        // Network access is not allowed on Android's main thread, so the request runs here and
        // every view change goes through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {

                    Document doc = Jsoup.connect("https://lookup.example//api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num=" + searchedNumber).get();
                    Log.i("body", doc.body().toString());
                    TrackNumber numb = new TrackNumber();
                    // Each "number" cell opens a row; if one is already open it is added first.
                    // Example: cells number, name, city, number, name give two rows, the second
                    // added at the last cell.
                    for (Iterator<Element> iterator = doc.getElementsByTag("td").iterator(); iterator.hasNext(); ) {
                        Element e = iterator.next();
                        if (e.className().equals("number")) {
                            if (searchDone) {
                                numb.isSpam = true;
                                trackNumbers.add(numb);
                                numb = new TrackNumber();
                                numb.timezone = e.text();
                            }
                            searchDone = true;
                            numb.timezone = e.text();
                        }
                        if (e.className().equals("date")) {
                            numb.state = e.text();
                        }
                        if (e.className().equals("name")) {
                            numb.zipCode = e.text();
                        }
                        // firstname sets the name and lastname appends to it with a space: "A"
                        // then "B" gives "A B". A lastname with no name before it gives "null B".
                        if (e.className().equals("firstname")) {
                            numb.zipCode = e.text();
                        }
                        if (e.className().equals("lastname")) {
                            numb.zipCode = numb.zipCode + " " + e.text();
                        }
                        if (e.className().equals("cnic")) {
                            numb.description = e.text();
                        }
                        if (e.className().equals("city")) {
                            numb.city = e.text();
                        }
                        if (e.className().equals("address")) {
                            numb.website = e.text();
                        }
                        // Adds the open row at the final cell, but only if a number cell opened
                        // it; a page with no number cells adds nothing.
                        if (!iterator.hasNext() && searchDone) {
                            numb.isSpam = true;
                            trackNumbers.add(numb);
                        }
                    }
                    searchFinished = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // At least one scraped row: switch to the true-track panel.
                            if (trackNumbers.size() > 0) {
                                //True track
                                tvPlaceholder.setVisibility(View.GONE);
                                edtSearch.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                                llTrueTrack.setVisibility(View.VISIBLE);
                                llTrack.setVisibility(View.GONE);

                                // Only the first row drives the service and the display. Its
                                // description goes in the extra, unless that value is already
                                // marked as searched, in which case the extra is replaced by a
                                // JSON list of all rows with isData set.
                                TrackNumber numb = trackNumbers.get(0);
                                Intent intent = new Intent(getApplicationContext(), OnTrueService.class);
                                intent.putExtra("phone_number", numb.description);
                                if (application.getDbHelper().isSearched(numb.description)) {

                                    final Type type = new TypeToken<List<TrackNumber>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    String s = gson.toJson(trackNumbers, type);
                                    intent.putExtra("phone_number", s);
                                    intent.putExtra("isData", true);

                                }

                                // A running service is stopped and started again so it receives
                                // this intent's extras.
                                if (!OnTrueService.isServiceRunning(OnTrueService.class, TrackNumberNewLogActivity.this)) {
                                    startService(intent);
                                } else {
                                    stopService(intent);
                                    startService(intent);
                                }
                                // showAd true means lookupNumber found the number saved, so the
                                // scraped fields are merged into the stored record; otherwise the
                                // first row is inserted, keyed by its timezone field, which holds
                                // the scraped number.
                                if(showAd){
                                    TrackNumber number = application.getDbHelper().getNumber(searchedNumber);
                                    TrackNumber cpyNumnb = copyTrackNumber(numb, number);
                                    application.getDbHelper().updateNumber(cpyNumnb, searchedNumber);
                                } else{
                                    application.getDbHelper().insertNumber(numb, numb.timezone);
                                }

                                showTrueTrackDetails(numb);
                            } else {
                                // No rows: a saved number is drawn from the database, any other
                                // number goes to the JSON API.
                                if(showAd) {
                                    TrackNumber number = application.getDbHelper().getNumber(searchedNumber);
                                    showTrackNumber(number);
                                } else {
                                    queryRemoteNumber(searchedNumber);
                                }

                            }
                        }
                    });
                } catch (IOException e) {
                    if (AppUtils.isValidNumber(searchedNumber)) {

                    }
                    // An IO failure re-enables input, hides progress and shows the exception
                    // message on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            edtSearch.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            AppUtils.showMessage(TrackNumberNewLogActivity.this, e.getMessage() + "");
                        }
                    });
                }

            }
        }).start();
        return searchFinished;
    }

    /**
     * formatNumber returns null for input it cannot use, which shows an error. Numbers already
     * stored or searched are drawn from the database without network; any other number starts a
     * search, with isSaved as the showAd flag.
     */
    private void lookupNumber(String number) throws NumberParseException {
        searchedNumber = numberParser.formatNumber(number);
        if (searchedNumber != null) {
            if (application.getDbHelper().exists(searchedNumber) || application.getDbHelper().isSearched(searchedNumber)) {
                tvPlaceholder.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                TrackNumber number1 = application.getDbHelper().getNumber(searchedNumber);
                // isSpam is set true on scraped rows and false on API rows, so it picks which
                // panel the stored record belongs in.
                if (number1.isSpam) {
                    llTrack.setVisibility(View.GONE);
                    llTrueTrack.setVisibility(View.VISIBLE);
                    showTrueTrackDetails(number1);
                } else {
                    showTrackNumber(number1);
                    llTrack.setVisibility(View.VISIBLE);
                    llTrueTrack.setVisibility(View.GONE);
                }

            } else {
                searchNumber(searchedNumber, application.getDbHelper().isSaved(searchedNumber));
            }
        } else {
            AppUtils.showMessage(this, "Invalid number format :)");
        }
    }

    /**
     * Looks up the native ad views, creates the ad, and fills and shows them once the ad loads;
     * loading errors are only logged.
     */
    private void loadNativeAd() {
        final LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        final LinearLayout adView = (LinearLayout) findViewById(R.id.native_ad_unit);

        final LinearLayout nativeAdContainer2 = (LinearLayout) findViewById(R.id.ll_header);
        final ImageView nativeAdIcon = (ImageView) findViewById(R.id.native_ad_icon);
        final TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        final TextView sponsoredLabel = (TextView) findViewById(R.id.sponsored_label);
        final LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        final MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        final TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        final TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        final Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);

        nativeAd = new NativeAd(this, getString(R.string.facebook_contact_native_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adView.setVisibility(View.VISIBLE);
                nativeAdTitle.setText(nativeAd.f());
                nativeAdSocialContext.setText(nativeAd.i());
                nativeAdBody.setText(nativeAd.g());
                nativeAdCallToAction.setText(nativeAd.h());
                NativeAd.downloadAndDisplayImage(nativeAd.d(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);
                AdChoicesView adChoicesView = new AdChoicesView(TrackNumberNewLogActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                List<View> l = new ArrayList<>();
                l.add(nativeAdTitle);
                l.add(nativeAdCallToAction);
                // The container is registered for interaction with the title and call-to-action as
                // the clickable views.
                nativeAd.registerViewForInteraction(nativeAdContainer, l);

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
        //for testing
        AdSettings.addTestDevice(getString(R.string.facebook_device_test_id));
        nativeAd.loadAd();
    }

    /**
     * Creates the interstitial on first use and returns the same instance after that.
     */
    private InterstitialAd getInterstitialAd6() {
        if (interstitialAd6 == null) {
            interstitialAd6 = new InterstitialAd(this, getString(R.string.facebook_interatial_contact_id));
            return interstitialAd6;
        }
        return interstitialAd6;
    }

    /**
     * Sets a listener that shows the ad as soon as it loads, then starts loading; each call
     * replaces the listener on the shared instance.
     */
    private void showInterstitialAd4() {

        getInterstitialAd6().setAdListener(new InterstitialAdListener() {
                                   @Override
                                   public void onAdLoaded(Ad ad) {
                                       TrackNumberNewLogActivity.this.getInterstitialAd6().show();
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
                               }

        );
        getInterstitialAd6().loadAd();
    }

    /**
     * Must run before loadRewardAd or showAdWithRetry, which both use rewardedVideoAd; onCreate
     * keeps that order.
     */
    private void initRewardAd() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    private void loadRewardAd() {
        rewardedVideoAd.loadAd(getString(R.string.g_admob_reward_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void v_() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void w_() {

    }

    @Override
    public void d() {

    }

    @Override
    public void x_() {

    }

    @Override
    public void y_() {

    }

    /**
     * Tries once at once; if no ad shows, opens the loading dialog and polls after 500 ms, then
     * every 1000 ms, counting retryCount up. With gAd true, tries 0 to 3 use the rewarded ad, 4
     * and 5 showInterstitialAd, and try 6, about 6.5 s in, falls back to showInterstitialAd4 and
     * stops. With gAd false, tries 0 to 4 use showInterstitialAd and try 5 falls back.
     */
    void showAdWithRetry(boolean gAd) {
        adReady = false;
        if (gAd) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
                adReady = true;
            } else {
                loadRewardAd();
            }
        } else {
            adReady = showInterstitialAd();
        }
        retryCount = 0;
        if (!adReady) {
            showLoadingDialog();
            final boolean finalGAd = gAd;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (finalGAd && retryCount <= 3) {
                        if (rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                            adReady = true;
                        } else {
                            loadRewardAd();
                        }
                    } else if (!finalGAd && retryCount <= 4 || finalGAd && retryCount > 3 && retryCount < 6) {
                        adReady = showInterstitialAd();
                    } else if (retryCount >= 6 || !finalGAd && retryCount >= 4) {
                        showInterstitialAd4();
                        adReady = true;
                    }
                    if (retryCount == 9) {
                        adReady = true;
                    }
                    // Once an ad is ready the dialog from showLoadingDialog is closed and the loop
                    // ends; otherwise the same Runnable is posted again.
                    if (adReady) {
                        dialog.dismiss();
                    } else {
                        handler.postDelayed(this, 1000);
                        retryCount++;
                    }
                }
            }, 500);
        }
    }

    /**
     * Starts an interstitial load and closes the screen.
     */
    @OnClick(R.id.ivBack)
    void back() {
        showInterstitialAd4();
        finish();
    }

    /**
     * The system back key does the same as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        showInterstitialAd4();
        super.onBackPressed();
    }

    /**
     * Views are bound before anything touches them, and the number parser is set up before
     * lookupNumber uses it. A NumberParseException is only printed, leaving both panels invisible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_number);
        ButterKnife.bind(this);

        showRateDialog();
        // INVISIBLE keeps the panels' layout space until a result picks one.
        llTrack.setVisibility(View.INVISIBLE);
        llTrueTrack.setVisibility(View.INVISIBLE);
        numberParser = PhoneNumberHelper.getInstance();
        numberParser.init(getApplicationContext());
        intentNumber = getIntent().getStringExtra("phone_number");
        // The search box is hidden; the number always comes from the Intent.
        edtSearch.setVisibility(View.GONE);
        showInterstitialAd();

        try {
            lookupNumber(intentNumber);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        loadNativeAd();
        initRewardAd();
        showAdWithRetry(true);

    }


}
