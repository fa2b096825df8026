package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter.ContactAdapter;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.CarrierInfo;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.DataProvider;

/**
 * Lists contacts. Tapping one looks up the contact's title on a screen chosen by country code. The
 * rewarded video callbacks all do nothing.
 */
public class ContactActivity extends BaseActivity implements RewardedVideoAdListener, ContactAdapter.OnItemClickListener {
    @BindView(R.id.rvCallLog)
    RecyclerView rvCallLog;
    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private ContactAdapter adapter;
    private ArrayList<CarrierInfo> contacts;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ContactActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes contacts, the same list the adapter was built with.
        CarrierInfo carrierInfo = contacts.get(position);

        // Only exactly "PK" picks TrackNumberNewLogActivity. A null country code throws here.
        if (CountryUtils.getString(this, AppConstants.SELECTED_COUNTRY).equals("PK")) {
            TrackNumberNewLogActivity.open(this, carrierInfo.title);
        } else {
            TrackNumberMapActivity.open(this, carrierInfo.title);
        }
    }


    /**
     * The rewarded video callbacks below take no action.
     */
    @Override
    public void v_() {

    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void d() {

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
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @OnClick(R.id.ivBack)
    void onBack() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the uses of tvTitle, rvCallLog and mAdView, which this call binds.
        setContentView(R.layout.activity_recycler_view);
        showRateDialog();

        tvTitle.setText(getString(R.string.contact));

        loadBannerAd();

        // Shared with the adapter as its backing list, and filled in place later.
        contacts = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCallLog.setLayoutManager(layoutManager);
        rvCallLog.setHasFixedSize(true);

        adapter = new ContactAdapter(contacts);
        adapter.setOnItemClickListener(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        rvCallLog.addItemDecoration(dividerItemDecoration);
        rvCallLog.setAdapter(adapter);

        // Loading starts 300 ms after onCreate on the main looper. Nothing removes this callback,
        // so it still runs if the activity finishes within the delay.
        new Handler().postDelayed(loadContactsTask, 300);
    }

    /**
     * A field initializer, so the Runnable already exists when onCreate posts it.
     */
    private Runnable loadContactsTask = new Runnable() {
        @Override
        public void run() {
            // getContacts runs on the io scheduler when the stream is subscribed, before the chained
            // operators see its result.
            Observable.fromCallable(() -> DataProvider.getContacts(ContactActivity.this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ArrayList<CarrierInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ArrayList<CarrierInfo> carrierInfos) {
                            // An error leaves the list empty without any message to the user.
                            contacts.addAll(carrierInfos);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    };
    /**
     * The banner becomes visible only from callback b. A failed load keeps it in its layout state.
     */
    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void a() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void b() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });
    }
}
