package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter.CallLogAdapter;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.AreaInfo;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppConstants;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.CountryUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.DataProvider;

/**
 * Lists call log entries. Tapping one opens a lookup screen chosen by the stored country code.
 */
public class CallLogActivity extends BaseActivity implements CallLogAdapter.OnItemClickListener {

    @BindView(R.id.rvCallLog)
    RecyclerView rvCallLog;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private CallLogAdapter adapter;
    private ArrayList<AreaInfo> callLogs;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CallLogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes callLogs, which is the adapter's own backing list, so the two always
        // agree.
        AreaInfo areaInfo = callLogs.get(position);

        // Only exactly "PK" goes to TrackNumberNewLogActivity; any other value goes to the older
        // screen. A null country code would throw here.
        if (CountryUtils.getString(this, AppConstants.SELECTED_COUNTRY).equals("PK")) {
            TrackNumberNewLogActivity.open(this, areaInfo.code);
        } else {
            TrackNumberMapActivity.open(this, areaInfo.code);
        }
    }

    @OnClick(R.id.ivBack)
    void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lines below, which use rvCallLog, tvTitle and mAdView bound by this
        // call.
        setContentView(R.layout.activity_recycler_view);

        showRateDialog();
        loadBannerAd();
        tvTitle.setText(getString(R.string.call_log));

        // This list is handed to the adapter below. Results are appended to it, never swapped in
        // as a new list.
        callLogs = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCallLog.setLayoutManager(layoutManager);
        rvCallLog.setHasFixedSize(true);

        adapter = new CallLogAdapter(callLogs);
        adapter.setOnItemClickListener(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        rvCallLog.addItemDecoration(dividerItemDecoration);
        rvCallLog.setAdapter(adapter);

        // getCallLogs runs on the io scheduler when the stream is subscribed, not on the thread
        // calling onCreate. Only the finished list passes through the chained
        // operators.
        Observable.fromCallable(() -> DataProvider.getCallLogs(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<AreaInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<AreaInfo> areaInfos) {
                        // An error or an empty result leaves the list as it is, and nothing is
                        // shown to the user.
                        callLogs.addAll(areaInfos);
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



    /**
     * The banner is made visible only in callback b. Failure and the other callbacks leave its
     * visibility unchanged.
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
