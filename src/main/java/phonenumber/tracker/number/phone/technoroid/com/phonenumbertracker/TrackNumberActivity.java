package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.reward.c_2;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.reactivex.f;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ab;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.g;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.common.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.common.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.common.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.common.Logger;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumberResponse;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service.OnTrueService;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;

public class TrackNumberActivity extends BaseActivity implements c_2 {

    @BindView
    EditText edtSearch;
    @BindView
    TextView tvNumber;
    @BindView
    TextView tvCountryCode;
    @BindView
    TextView tvCarrierName;
    @BindView
    TextView tvPlaceholder;
    @BindView
    TextView tvRegionName;
    @BindView
    TextView tvCountryName;
    @BindView
    TextView tvCity;
    @BindView
    TextView tvNumBerType;
    @BindView
    ImageView ivServiceProvider;
    @BindView
    View llTrack;
    @BindView
    View llTrueTrack;
    @BindView
    TextView tvNumber1;
    @BindView
    TextView tvName1;
    @BindView
    TextView tvCnic;
    @BindView
    TextView tvCity1;
    private String searchQuery;
    private NativeAd nativeAd;
    @BindView
    AVLoadingIndicatorView progressBar;
    private com.google.android.gms.ads.reward.b_2 rewardedAd;

    private boolean hasFirstNumber;
    private ArrayList<TrackNumber> trackNumbers;
    private boolean searchDone;
    private PhoneNumberHelper phoneNumberHelper;
    private com.facebook.ads.e interstitialAd4;

    private TrackNumber copyTrackDetails(TrackNumber source, TrackNumber destination){
        destination.description = source.description;
        destination.zipCode = source.zipCode;
        destination.timezone = source.timezone;
        destination.website = source.website;
        destination.city = source.city;
        destination.state = source.city;
        return destination;
    }

    public static void start3(Activity activity) {
        Intent intent =new Intent(activity, TrackNumberActivity.class);
        activity.startActivity(intent);
    }

    private void searchNumber(String number, boolean search) {
        if(AppUtils.isNetworkConnected(TrackNumberActivity.this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            searchQuery = number;
            searchFromWeb(number, search);
        } else {
            AppUtils.showToast(TrackNumberActivity.this, getString(R.string.internet_connection));
        }
    }

    private void showNumberDetails(TrackNumber trackNumber) {
        tvCarrierName.setText(trackNumber.carrierName + "");
        tvCountryName.setText(trackNumber.countryCode + "");
        tvCity.setText(trackNumber.city + "");
        tvCountryCode.setText(trackNumber.countryCallingCode + "");
        tvNumber.setText(searchQuery + "");
        int permissionCheck3 = android.support.v4.app.a_2.a((Context) this, Manifest.permission.READ_CONTACTS);
        if (permissionCheck3 == PackageManager.PERMISSION_GRANTED) {
            tvNumber.setText(AppUtils.getContactName(this, searchQuery) + "");
        }
        tvNumBerType.setText(trackNumber.numberType + "");
        tvRegionName.setText(trackNumber.regionName + "");
        tvNumBerType.setText(trackNumber.numberType + "");
        Picasso.a(TrackNumberActivity.this).a("http://logos.example/storage/logos/"+ trackNumber.imageUrl).a(ivServiceProvider);
    }

    private f<ab> responseObserver = new f<ab>() {
        @Override
        public void a(io.reactivex.disposables.b_2 d) {}

        @Override
        public void a(Throwable e) {
            llTrack.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
        }

        @Override
        public void a_(ab responseBody) {
            try {
                String json = responseBody.e();
                Logger.log(json);
                new JSONObject(json);
                com.google.gson.e gson = new com.google.gson.e();
                TrackNumberResponse response = gson.a(json, TrackNumberResponse.class);
                if (!response.error && response.result.size() > 0) {
                    llTrack.setVisibility(View.VISIBLE);
                    TrackNumber trackNumber = response.result.get(0);
                    trackNumber.isSpam = false;
                    trackNumber.isFavorite = true;
                    trackNumber.isBlocked = true;
                    application.getDatabase().saveTrackNumber(trackNumber, searchQuery);
                    showNumberDetails(trackNumber);
                } else {
                    AppUtils.showToast(TrackNumberActivity.this, response.message);
                }
            } catch (Exception e) {
                AppUtils.showToast(TrackNumberActivity.this, e.getMessage() + "");
            }

        }

        @Override
        public void q_() {
            tvPlaceholder.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            llTrack.setVisibility(View.VISIBLE);
            llTrueTrack.setVisibility(View.GONE);
        }
    };

    private void fetchNumberFromServer(String number) {
        if(AppUtils.isNetworkConnected(TrackNumberActivity.this)) {
            edtSearch.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            searchQuery = number;
            application.apiClient.service.getNumberInfo(CountryUtils.getCountryCode(TrackNumberActivity.this, AppConstants.COUNTRY_KEY), number)
                    .b(io.reactivex.d.a_2.a())
                    .a(io.reactivex.a.b.a_2.a())
                    .b(responseObserver);
        } else {
            AppUtils.showToast(TrackNumberActivity.this, getString(R.string.internet_connection));
        }
    }

    private void showTrueTrackDetails(TrackNumber trackNumber) {
        tvName1.setText(trackNumber.zipCode + "");
        tvNumber1.setText(trackNumber.timezone + "");
        tvCnic.setText(trackNumber.description + "");
        tvCnic.setVisibility(View.GONE);
        tvCity1.setText(trackNumber.city + "");
    }

    private boolean searchFromWeb(final String number, final boolean search) {
        trackNumbers = new ArrayList<>();
        hasFirstNumber = false;
        searchDone = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Document document = null;
                try {
                    document = org.jsoup.a_2.b("http://lookup.example//api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASS&num="+number)
                            .a();
                    document.b();
                    Log.i("body",document.b().toString());
                    Iterator<g> iter = document.a("td").iterator();
                    TrackNumber trackNumber = new TrackNumber();
                    while (iter.hasNext()) {
                        g td = iter.next();
                        if (td.l().equals("number")) {
                            if(hasFirstNumber) {
                                trackNumber.isSpam = true;
                                trackNumbers.add(trackNumber);
                                trackNumber = new TrackNumber();
                                trackNumber.timezone = td.s();
                            }
                            hasFirstNumber = true;
                            trackNumber.timezone = td.s();
                        }
                        if (td.l().equals("date")) {
                            trackNumber.state = td.s();
                        }
                        if (td.l().equals("name")) {
                            trackNumber.zipCode = td.s();
                        }
                        if (td.l().equals("firstname")) {
                            trackNumber.zipCode = td.s();
                        }
                        if (td.l().equals("lastname")) {
                            trackNumber.zipCode = trackNumber.zipCode + " " + td.s();
                        }
                        if (td.l().equals("cnic")) {
                            trackNumber.description = td.s();
                        }
                        if (td.l().equals("city")) {
                            trackNumber.city = td.s();
                        }
                        if (td.l().equals("address")) {
                            trackNumber.website = td.s();
                        }
                        if(!iter.hasNext()) {
                            trackNumber.isSpam = true;
                            trackNumbers.add(trackNumber);
                        }
                    }
                    searchDone = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (trackNumbers.size() > 0) {
                                tvPlaceholder.setVisibility(View.GONE);
                                edtSearch.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                                llTrueTrack.setVisibility(View.VISIBLE);
                                llTrack.setVisibility(View.GONE);
                                TrackNumber trackNumber = trackNumbers.get(0);
                                Intent service = new Intent(getApplicationContext(), OnTrueService.class);
                                service.putExtra("phone_number", trackNumber.description);
                                if(application.getDatabase().hasTrueTrack(trackNumber.description)) {
                                    Type type = new com.google.gson.b.a_2<List<TrackNumber>>() {}.b();
                                    service.putExtra("phone_number", new com.google.gson.e().a(trackNumbers, type));
                                    service.putExtra("isData", true);
                                }
                                if (!OnTrueService.isServiceRunning(OnTrueService.class, TrackNumberActivity.this)) {
                                    startService(service);
                                } else {
                                    stopService(service);
                                    startService(service);
                                }
                                if(search) {
                                    TrackNumber dbTrackNumber = application.getDatabase().getTrackNumber(number);
                                    dbTrackNumber = copyTrackDetails(trackNumber, dbTrackNumber);
                                    application.getDatabase().updateTrackNumber(dbTrackNumber, number);
                                } else {
                                    application.getDatabase().saveTrackNumber(trackNumber, trackNumber.timezone);
                                }
                                showTrueTrackDetails(trackNumber);
                            } else {
                                if(search) {
                                    TrackNumber dbTrackNumber = application.getDatabase().getTrackNumber(number);
                                    showNumberDetails(dbTrackNumber);
                                } else {
                                    fetchNumberFromServer(number);
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    if(AppUtils.isValidPhoneNumber(number)) {
                    }
                }
            }
        }).start();
        return searchDone;
    }

    private void trackNumber(String number) throws NumberParseException {
        searchQuery = phoneNumberHelper.formatNumber(number);
        if(searchQuery != null) {
            if (application.getDatabase().existsInHistory(searchQuery) || application.getDatabase().existsInTrueHistory(searchQuery)) {
                tvPlaceholder.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                TrackNumber trackNumber = application.getDatabase().getTrackNumber(searchQuery);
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
                if(CountryUtils.getCountryCode(TrackNumberActivity.this, AppConstants.COUNTRY_KEY)
                        .equals("PK")) {
                    //check searchfrom web first
                    searchNumber(searchQuery,
                            application.getDatabase().isNumberSaved(searchQuery));
                } else {
                    fetchNumberFromServer(searchQuery);
                }
            }
        } else {
            AppUtils.showToast(this, "Invalid number format :)");
        }
    }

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
        nativeAd.a(new com.facebook.ads.d_2() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdTitle.setText(nativeAd.f());
                nativeAdSocialContext.setText(nativeAd.i());
                nativeAdBody.setText(nativeAd.g());
                nativeAdCallToAction.setText(nativeAd.h());

                NativeAd.a(nativeAd.d(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                com.facebook.ads.b_2 adChoicesView = new com.facebook.ads.b_2(TrackNumberActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.a(adContainer, clickableViews);
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 adError) {
                Logger.log("error\n"+adError.b());
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }
        });
        AdSettings.a(getString(R.string.facebook_device_test_id));
        nativeAd.b();
    }

    private com.facebook.ads.e getInterstitialAd4() {
        if(interstitialAd4 == null) {
            interstitialAd4 = new com.facebook.ads.e(TrackNumberActivity.this, getString(R.string.facebook_trace_interstitial_id));
            return interstitialAd4;
        } else {
            return  interstitialAd4;
        }
    }

    private boolean adCompleted;
    private void loadInterstitialAd() {
        com.facebook.ads.g interstitialAdListener = new com.facebook.ads.g() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                adCompleted = true;
                getInterstitialAd4().b();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                Logger.log(error.b());
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {

            }
        };
        getInterstitialAd4().a(interstitialAdListener);
        getInterstitialAd4().a();
    }

    private void initRewardedAd() {
        rewardedAd = h.a(this);
        rewardedAd.a(this);
    }

    private void loadRewardedAd() {
        rewardedAd.a(getString(R.string.g_admob_reward_id),
                new com.google.android.gms.ads.c_2.a_2().a());
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a_2 reward) {

    }

    private int adAttempts;
    void showAd(final boolean toRewarded) {
        adCompleted = false;
        if(toRewarded) {
            if(rewardedAd.a()) {
                rewardedAd.b();
                adCompleted = true;
            } else {
                loadRewardedAd();
            }
        } else {
            adCompleted = showInterstitialAd();
        }
        adAttempts = 0;
        if(!adCompleted) {
            showLoadingDialog();
            final Handler someHandler = new Handler();
            someHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(toRewarded && adAttempts <= 3) {
                        if(rewardedAd.a()) {
                            rewardedAd.b();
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
        setContentView(R.layout.activity_track_number);
        ButterKnife.a(this);
        showRateDialog();
        llTrack.setVisibility(View.INVISIBLE);
        llTrueTrack.setVisibility(View.INVISIBLE);

        // Initialize phone number util
        phoneNumberHelper = PhoneNumberHelper.getInstance();
        phoneNumberHelper.init(getApplicationContext());


        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (edtSearch.length() < 10) {
                    AppUtils.showToast(TrackNumberActivity.this, "Invalid number");
                } else {
                    if (AppUtils.isValidPhoneNumber(edtSearch.getText().toString()) && edtSearch.length() > 2) {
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
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // index 2 is the right-hand compound drawable
                    if (event.getRawX() >= (edtSearch.getRight() - edtSearch.getCompoundDrawables()[2].getBounds().width())) {
                        if (edtSearch.length() < 10) {
                            AppUtils.showToast(TrackNumberActivity.this, "Invalid number");
                        } else {
                            try {
                                if (AppUtils.isValidPhoneNumber(edtSearch.getText().toString()) && edtSearch.length() > 2) {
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

    @Override
    public void d_(int i) {

    }

    @Override
    public void d() {

    }
}
