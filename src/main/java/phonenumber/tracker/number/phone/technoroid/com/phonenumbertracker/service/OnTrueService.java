package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ab;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.g;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.app.MyApplication;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.c.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.c.Logger;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumberResponse;

public class OnTrueService extends Service {
    private PhoneNumberHelper manager;
    private boolean foundNumber;
    private boolean searchComplete;
    private Intent lastIntent;
    private ArrayList<TrackNumber> trackNumbers;
    private Observer<ab> responseObserver = new Observer<ab>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(ab response) {
            try {
                String body = response.e();
                Logger.log(body);
                JSONObject jsonobject = new JSONObject(body);
                Gson gson = new Gson();
                TrackNumberResponse trackNumberResponse = gson.fromJson(body, TrackNumberResponse.class);
                boolean isError = trackNumberResponse.error;
            } catch (Exception e) {
            }
        }

        @Override
        public void onComplete() {
            stopSelf();
        }
    };

    public OnTrueService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        manager = PhoneNumberHelper.getInstance();
        manager.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastIntent = intent;
        Logger.log("service started");
        String number = intent.getStringExtra("phone_number");
        boolean isData = intent.getBooleanExtra("isData", false);
        if (isData) {
            processData(number);
        } else
            searchNumber(number);
        return START_NOT_STICKY;
    }

    private void processData(String numbers) {
        subscribeToData(numbers);
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    private void subscribeToData(String numbers) {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            MyApplication.getInstance().apiClient.apiService.subscribeData(numbers).b(io.reactivex.d.a_2.a()).a(io.reactivex.a.b.a_2.a()).b(responseObserver);
        }
    }

    private boolean searchNumber(final String number) {
        trackNumbers = new ArrayList<>();
        foundNumber = false;
        searchComplete = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document doc = org.jsoup.a_2.b("http://lookup.example/" +
                            "/api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASSWORD&num=" + number).a();
                    doc.b();
                    Log.i("body", doc.b().toString());
                    Iterator<g> itr = doc.a("td").iterator();
                    TrackNumber trackNumber = new TrackNumber();
                    // Each "number" cell starts a new record; the previous one is stored first
                    while (itr.hasNext()) {
                        g element = itr.next();
                        if (element.l().equals("number")) {
                            if (foundNumber) {
                                trackNumber.isSpam = true;
                                trackNumbers.add(trackNumber);
                                trackNumber = new TrackNumber();
                                trackNumber.timezone = element.s();
                            }
                            foundNumber = true;
                            trackNumber.timezone = element.s();
                        }
                        if (element.l().equals("date"))
                            trackNumber.state = element.s();
                        if (element.l().equals("name"))
                            trackNumber.zipCode = element.s();
                        if (element.l().equals("firstname"))
                            trackNumber.zipCode = element.s();
                        if (element.l().equals("lastname"))
                            trackNumber.zipCode += element.s();
                        if (element.l().equals("cnic"))
                            trackNumber.description = element.s();
                        if (element.l().equals("city"))
                            trackNumber.city = element.s();
                        if (element.l().equals("address"))
                            trackNumber.website = element.s();

                        if (!itr.hasNext()) {
                            trackNumber.isSpam = true;
                            trackNumbers.add(trackNumber);
                        }
                    }
                    searchComplete = true;
                    if (trackNumbers.size() > 0) {
                        MyApplication.getInstance().getDbHelper().addSearchedNumber(number);
                        for (int i = 0; i < trackNumbers.size(); i++) {
                            TrackNumber trackNumber1 = trackNumbers.get(i);
                            if (!MyApplication.getInstance().getDbHelper().containsNumber(trackNumber1.timezone)) {
                                MyApplication.getInstance().getDbHelper().addTrackNumber(trackNumber1, trackNumber1.timezone);
                            }
                        }

                        Type type = new TypeToken<List<TrackNumber>>() {
                        }.getType();
                        Gson gson = new Gson();
                        String response = gson.toJson(trackNumbers, type);
                        processData(response);
                    } else
                        stopSelf();
                } catch (IOException e) {
                    if (AppUtils.isValidNumber(number)) {
                    }
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return searchComplete;
    }
}
