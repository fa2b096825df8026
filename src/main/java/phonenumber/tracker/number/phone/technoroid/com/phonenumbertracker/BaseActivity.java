package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import a.a.a.d_2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.app.MyApplication;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;

/**
 * Base screen for the app. It binds the shared toolbar views after every setContentView(int). It
 * also holds one shared Dialog field, an interstitial created on first use, and an event logger
 * set in onCreate.
 */
public class BaseActivity extends AppCompatActivity implements a.a.a.b_2, d_2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public MyApplication application;

    protected ProgressDialog progressDialog;
    protected Dialog dialog;
    private InterstitialAd interstitialAd;
    private AppEventsLogger eventLogger;

    /**
     * eventLogger is only assigned in onCreate, so calling this before super.onCreate has run
     * throws NullPointerException.
     */
    protected void logEvent(String event) {
        eventLogger.logEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Whatever CalligraphyContextWrapper.wrap returns becomes this activity's base context, so all later
        // resource and system lookups go through it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The bound fields stay null until a layout is set. The toolbar setup must follow the bind,
     * because it reads the bound toolbar field.
     */
    protected void bindViews() {
        ButterKnife.bind(this);
        setupToolbar();
    }


    /**
     * Layouts without a toolbar leave the field null, and the action bar is then not touched.
     * Otherwise the title is emptied on both the toolbar and the support action bar.
     */
    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getToolbar().setTitle("");
            getSupportActionBar().setTitle("");
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Created once per activity instance and reused. The ad unit id is set only at creation.
     */
    protected InterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.g_admob_intertisial_id));

            return interstitialAd;
        }

        return interstitialAd;
    }

    /**
     * Returns true only when the network is up and an ad was already loaded. Either way a fresh
     * request follows, so a later call may find an ad ready. Offline it does nothing and returns
     * false.
     */
    protected boolean showInterstitialAd() {
        if (AppUtils.isNetworkAvailable(this)) {
            // This getter call has to come first, since it creates the field that the two lines
            // below use directly.
            if (getInterstitialAd().isLoaded()) {
                interstitialAd.show();
                interstitialAd.loadAd(new AdRequest.Builder().build());
                return true;
            } else {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // Created here but not shown. Subclasses decide when to show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");

        eventLogger = AppEventsLogger.newLogger(this);
        eventLogger.logEvent("fb_mobile_activate_app");
    }

    /**
     * Every show*Dialog method reassigns the dialog field. The click handlers below dismiss
     * through that field, so they act on whichever dialog was assigned last.
     */
    protected void showOurAppsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_our_apps, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // These ids must exist in layout_our_apps, or the setOnClickListener calls below throw
        // NullPointerException.
        RelativeLayout rlFbDownload = view.findViewById(R.id.rlFbDownlaod);
        RelativeLayout rlOurApps = view.findViewById(R.id.rlFbDownlaod0);
        RelativeLayout rlStausDownload = view.findViewById(R.id.rlStatusDownlaod);
        TextView tvInstallapp = view.findViewById(R.id.tvInstall);

        RelativeLayout rlOurApps1 = view.findViewById(R.id.rlInstaDownload);
        TextView tvInstallapp1 = view.findViewById(R.id.tvInstall1);

        RelativeLayout rlOurApps2 = view.findViewById(R.id.rlSpeedoMeter);
        TextView tvInstallapp2 = view.findViewById(R.id.tvInstall2);

        RelativeLayout rlOurApps3 = view.findViewById(R.id.rlFakeCall);
        TextView tvInstallapp3 = view.findViewById(R.id.tvInstall3);

        TextView tvExit = view.findViewById(R.id.tvExit);
        TextView tvno = view.findViewById(R.id.tvNO);
        rlOurApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logEvent("New year Cards");
                AppUtils.openPlayStore(BaseActivity.this, "com.example.wishes.dailystatus.greetings.newyears.eid.diwali.christmas.anniversary");
            }
        });

        rlStausDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logEvent("whats app status");
                AppUtils.openPlayStore(BaseActivity.this, "com.example.status.quotes.messagestatus.video.forwhatsapp");
            }
        });

        rlFbDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logEvent("Fb Download");
                AppUtils.openPlayStore(BaseActivity.this, "com.example.fb.video.videodownloader");
            }
        });



        rlOurApps1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logEvent("gif");
                AppUtils.openPlayStore(BaseActivity.this, "com.example.gif.status.messenger");
            }
        });

        rlOurApps2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logEvent("SpeedoMeter");
                AppUtils.openPlayStore(BaseActivity.this, "com.example.gps.speedometer.odometer.tripmeter.hud");
            }
        });

        rlOurApps3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logEvent("Gps route navigation");
                AppUtils.openPlayStore(BaseActivity.this, "com.example.gps.route.navigation");
            }
        });


        // Exit closes the dialog and finishes this activity. tvNO only closes the dialog.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The null check returns the same value on both paths, so callers must still handle a null
     * result.
     */
    protected com.a.a.a_2 getAppHelper() {
        com.a.a.a_2 appHelper = com.a.a.a_2.b(this);

        if (appHelper == null) {
            return null;
        }

        return appHelper;
    }

    /**
     * The settings screen is opened with request code 11, and its result comes back to
     * onActivityResult with that code. Tapping tvExit leaves this dialog open.
     */
    protected void showPermissionDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_app_permision, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        RelativeLayout rlFbDownload = view.findViewById(R.id.rlFbDownlaod);

        TextView tvExit = view.findViewById(R.id.tvExit);
        TextView tvno = view.findViewById(R.id.tvNO);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, 11);
            }
        });
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both callbacks from the rate dialog are no-ops here.
     */
    @Override
    public void b_(int requestCode) {

    }

    @Override
    public void a(int requestCode) {

    }

    /**
     * Not cancelable, so Back does not close it. The caller must dismiss it through the dialog
     * field.
     */
    protected void showLoadingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    /**
     * Builds the rater with this activity as both callback types, whose methods are empty.
     * Subclasses call this from onCreate, so each screen opening builds a new one.
     */
    protected void showRateDialog() {
        // show the app rater

        new a.a.a.a_2(BaseActivity.this, "support@mail.example")
                .c(getString(R.string.txtrates_msg))
                .a(getString(R.string.txtrates_titl))
                .b(4)
                .a((a.a.a.b_2) BaseActivity.this)
                .a((d_2) BaseActivity.this)
                .b("support@mail.example").a(true).a(3);

    }

}
