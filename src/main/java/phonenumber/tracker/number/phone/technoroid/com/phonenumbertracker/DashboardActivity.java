/*
 * Serves as the main menu reached after a country is chosen, routing taps to feature screens,
 * store listings, sharing and rating. On create it shows tvCnic only when the stored country is
 * PK, then loads a banner, a native ad and an interstitial. Feature taps that need runtime
 * permissions go through the permission helper, whose results return via
 * onRequestPermissionsResult. On API 23 and above, onResume and the READ_PHONE_STATE result path
 * call showPermissionDialog while draw-over-other-apps permission is missing, and onActivityResult
 * dismisses the shared dialog once it is granted.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import a.a.a.d_2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import java.util.ArrayList;
import java.util.List;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.Logger;

import rebus.permissionutils.PermissionEnum;

public class DashboardActivity extends BaseActivity implements a.a.a.b_2, d_2, rebus.permissionutils.b_2 {
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;


    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tvGreeting1)
    TextView tvGreeting1;
    @BindView(R.id.tvCnic)
    TextView tvCnic;


    /**
     * Set only inside the native ad's onAdLoaded; stays null until an ad loads.
     */
    private LinearLayout nativeAdContainer;
    /**
     * Lazily created by getInterstitialAd2 and reused; showInterstitialAd2 replaces its listener
     * on every call.
     */
    private InterstitialAd interstitialAd2;
    /**
     * Cached by the getInterstitialAd override so the ad unit id is set only once.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    private NativeAd nativeAd;

    @BindView(R.id.tvTrackNumber)
    TextView tvTrackNumber;
    @BindView(R.id.tvCallLog)
    TextView tvCallLog;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvMoreApp)
    TextView tvMoreApp;
    @BindView(R.id.tvIso)
    TextView tvIso;


    /**
     * Only NEW_TASK is added, which lets a non-Activity context start it; unlike
     * CountryActivity.start there is no CLEAR_TOP.
     */
    public static void start(Context context) {

        Intent starter = new Intent(context, DashboardActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    /**
     * The dialog is non-cancelable, so the user must pick a button. OK passes true and NOT NOW
     * passes false to the helper's callback, and each choice is logged under the button label.
     */
    private void showPermissionRationale(final rebus.permissionutils.a_2.a_3 callback) {
        new AlertDialog.Builder(this)
                .setTitle("Permission needed")
                .setMessage("This app really need to use this permission, you wont to authorize it?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.a(true);
                        logEvent("OK");
                    }
                })
                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.a(false);
                        logEvent("NOT NOW");
                    }
                }).setCancelable(false).show();
    }


    /**
     * Creates the Facebook interstitial with the configured placement on first use and returns the
     * same instance afterwards.
     */
    private InterstitialAd getInterstitialAd2() {
        if (interstitialAd2 == null) {
            interstitialAd2 = new InterstitialAd(this, getString(R.string.facebook_interstitial_id));
        }
        return interstitialAd2;
    }

    /**
     * Registers a listener that shows the ad as soon as it loads, then starts loading. The call
     * returns at once, so callers go on to start their next screen before any ad appears; a load
     * error is only logged.
     */
    private void showInterstitialAd2() {
        interstitialAd2 = getInterstitialAd2();
        interstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                getInterstitialAd2().show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log(adError.getErrorMessage());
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
        interstitialAd2.loadAd();
    }


    /**
     * Creates a new NativeAd on each call. When the listener's onAdLoaded fires, the ad layout is
     * inflated into native_ad_container1 and filled from the ad. On error the container stays
     * empty.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_dashboard_id2));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null) {
                    nativeAd.t();
                }

                // The container is looked up on each load and the inflated layout is appended, not
                // replacing earlier children.
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container1);

                LayoutInflater inflater = LayoutInflater.from(DashboardActivity.this);
                // Inflated with attachToRoot false so the container's layout params apply, then
                // added explicitly on the next line.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.layout_native_facebook, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.f());
                nativeAdSocialContext.setText(nativeAd.i());
                nativeAdBody.setText(nativeAd.g());
                nativeAdCallToAction.setText(nativeAd.h());

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.d(), nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);


                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adOptionsView = new AdChoicesView(DashboardActivity.this, nativeAd, true);
                adChoicesContainer.addView(adOptionsView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }
        });


        nativeAd.loadAd();
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(ArrayList<PermissionEnum> arrayList, ArrayList<PermissionEnum> arrayList1, ArrayList<PermissionEnum> arrayList2, ArrayList<PermissionEnum> arrayList3) {

    }

    @Override
    public void b_(int i) {

    }


    /**
     * Builds a request for one permission through the helper's fluent chain, and the final call
     * passes this activity. The rationale hook routes to showPermissionRationale. The result hook
     * walks the first list it receives; when READ_PHONE_STATE is in it, it stores the
     * is_phone_state flag and, on API 23+, calls showPermissionDialog if overlay permission is
     * still missing.
     */
    public void requestPermission(PermissionEnum permissionEnum) {
        rebus.permissionutils.c_2.a()
                .a(permissionEnum)
                .a(true)
                .a(new rebus.permissionutils.a_2() {
                    @Override
                    public void a(a_3 userResponse) {
                        showPermissionRationale(userResponse);
                    }
                })
                .a(new rebus.permissionutils.b_2() {
                    @Override
                    public void a(ArrayList<PermissionEnum> permissionEnums, ArrayList<PermissionEnum> arrayList1, ArrayList<PermissionEnum> arrayList2, ArrayList<PermissionEnum> arrayList3) {
                        for (PermissionEnum permissionEnum : permissionEnums) {
                            if (permissionEnum == PermissionEnum.READ_PHONE_STATE) {
                                CountryUtils.setBoolean(DashboardActivity.this, "is_phone_state", true);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (!Settings.canDrawOverlays(DashboardActivity.this)) {
                                        showPermissionDialog();
                                    }
                                }
                            }
                        }

                    }
                })
                .a((Activity) this);
    }

    /**
     * Runs for every request code. On return from any started activity, if overlay permission is
     * now granted on API 23+, the shared dialog is dismissed when it is showing. For example,
     * coming back from the overlay settings screen after enabling it closes the prompt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The interstitial only starts loading here, so the map screen opens right away and the ad
     * shows whenever it loads.
     */
    @OnClick
    public void trackNumberMap() {

        showInterstitialAd2();
        TrackNumberMapActivity.start(this);
    }

    @OnClick
    public void trackNumber() {
        TrackNumberActivity.start(this);
    }

    @OnClick
    public void trackCnicNumber() {
        showInterstitialAd2();
        TrackCnicNumberActivity.start(this);
    }

    /**
     * The permission check reads the state at tap time, right after the request is issued. On a
     * first tap without READ_CONTACTS the request goes out and the contact screen does not open; a
     * later tap, once the permission is granted, opens it with an interstitial.
     */
    @OnClick
    public void contactLog() {
        logEvent("contact");
        requestPermission(PermissionEnum.READ_CONTACTS);
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            showInterstitialAd2();
            ContactActivity.start(this);
        }
    }

    /**
     * Same flow as contactLog for READ_CALL_LOG: the call log screen opens only if the permission
     * is already granted when the check runs.
     */
    @OnClick
    public void callLog() {
        logEvent("callLog");
        requestPermission(PermissionEnum.READ_CALL_LOG);
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            showInterstitialAd2();
            CallLogActivity.start(this);
        }
    }

    @OnClick
    public void address() {
        logEvent("address");
        AppUtils.openPlayStore(this, "com.technoroid.gps.route.navigation");
    }

    /**
     * Calls the base showInterstitialAd, not showInterstitialAd2, before opening IsoActivity.
     */
    @OnClick
    public void iso() {
        logEvent("address");
        showInterstitialAd();
        IsoActivity.start(this);
    }

    /**
     * Opens a store search after 200 ms; if no app handles the market link, the
     * ActivityNotFoundException is swallowed and nothing opens. Two events are logged, one before
     * and one after the post.
     */
    @OnClick
    public void moreapp() {
        logEvent("MoreApp");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Technoroid MobiApps")));

                } catch (ActivityNotFoundException anfe) {
                }
            }
        }, 200);
        logEvent("More Apps");
    }

    /**
     * super is not called, so back never finishes the dashboard directly; it only calls
     * showOurAppsDialog.
     */
    @Override
    public void onBackPressed() {
        showOurAppsDialog();
    }

    @OnClick
    public void greeting() {
        logEvent("greetting_book");
        AppUtils.openPlayStore(this, "com.technoroid.wishes.dailystatus.greetings.newyears.eid.diwali.christmas.anniversary");
    }

    @OnClick
    public void onGreeting1(View view) {
        logEvent("greetting_new");
        AppUtils.openPlayStore(this, "com.technoroid.wishes.dailystatus.greetings.newyears.eid.diwali.christmas.anniversary");
    }

    @OnClick
    public void rateUs() {
        logEvent("messagestatus");
        AppUtils.openPlayStore(this, "com.technoroid.status.quotes.messagestatus.video.forwhatsapp");
    }

    @OnClick
    public void gif() {
        logEvent("gif");
        AppUtils.openPlayStore(this, "com.technoroid.gif.status.messenger");
    }

    @OnClick
    public void speedMeter() {
        logEvent("speedMeter");
        AppUtils.openPlayStore(this, "com.technoroid.gps.speedometer.odometer.tripmeter.hud");
    }

    @OnClick
    public void onShare(View view) {
        AppUtils.shareApp(this);
    }

    @OnClick
    public void onShare1(View view) {
        logEvent("onSharenew");
        AppUtils.shareApp(this);
    }

    /**
     * Opens this app's own store page using getPackageName; without a handler for market links the
     * tap does nothing.
     */
    @OnClick
    public void onRate(View view) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @OnClick
    public void onRate1(View view) {
        logEvent("onRatenew");
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Same delayed store search as moreapp, with a different publisher query.
     */
    @OnClick
    public void topRecomandation() {
        logEvent("tvTopRecomandation");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Mobini")));

                } catch (ActivityNotFoundException anfe) {
                }
            }
        }, 200);
        logEvent("More Apps");
    }

    /**
     * Wraps the base instance and sets the AdMob unit id only on first use, since an AdMob
     * InterstitialAd accepts its unit id once; later calls return the cached object.
     */
    @Override
    protected com.google.android.gms.ads.InterstitialAd getInterstitialAd() {
        if (adMobInterstitial == null) {
            adMobInterstitial = super.getInterstitialAd();
            adMobInterstitial.setAdUnitId(getString(R.string.g_admob_intertisial_id));
        }
        return adMobInterstitial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Exactly one of tvCnic and tvGreeting1 is made visible, based on the country stored by
        // CountryActivity; PK selects tvCnic.
        if (CountryUtils.getString(this, AppConstants.SELECTED_COUNTRY).equals("PK")) {
            tvCnic.setVisibility(View.VISIBLE);
        } else {
            tvGreeting1.setVisibility(View.VISIBLE);
        }
        // All three ad kinds start loading on every create, alongside the rate dialog from the
        // base class.
        loadBannerAd();
        showRateDialog();
        loadNativeAd();
        showInterstitialAd();
        TextView tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the document viewer with a title and an empty second string.
                DocumentViewerActivity.start(DashboardActivity.this, "Privacy Policy", "");
            }
        });
        TextView tvShare = findViewById(R.id.tvShare);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareApp(DashboardActivity.this);
            }
        });
    }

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


    /**
     * Forwards every result to the permission helper after the platform call, so the callbacks set
     * in requestPermission can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        rebus.permissionutils.c_2.a(this, requestCode, permissions, grantResults);
    }


    /**
     * Re-checks overlay permission on each resume, so leaving settings without enabling it shows
     * the prompt again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showPermissionDialog();
            }
        }
    }
}
