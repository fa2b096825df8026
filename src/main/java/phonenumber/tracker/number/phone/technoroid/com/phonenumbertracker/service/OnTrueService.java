/*
 * Looks up a phone number by scraping an HTML results table on a worker thread, stores the parsed
 * records in the app's database, and uploads them as JSON. onStartCommand reads the "phone_number"
 * and "isData" extras. With isData true the string goes straight to subscribeData; otherwise
 * searchNumber fetches and parses the page, then hands its JSON to the same upload path. The
 * search fields trackNumbers and foundNumber are reset on the calling thread and then filled by
 * the worker thread. The service stops itself when the upload observer completes or fails, when a
 * search yields no records, or when the fetch throws.
 */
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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.app.MyApplication;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.AppUtils;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.Logger;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumberResponse;

public class OnTrueService extends Service {
    private PhoneNumberHelper manager;
    private boolean foundNumber;
    private boolean searchComplete;
    private Intent lastIntent;
    private ArrayList<TrackNumber> trackNumbers;
    /**
     * observeOn puts these callbacks on the main thread. onError and onComplete both call
     * stopSelf, so either start mode ends the service once its upload finishes.
     */
    private Observer<ResponseBody> responseObserver = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            stopSelf();
        }

        @Override
        public void onNext(ResponseBody response) {
            try {
                // string() reads the whole body and can be called only once. Any exception here or
                // in parsing is caught and dropped, so the stream still goes on to onComplete.
                String body = response.string();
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

        // The helper is a shared singleton, and init receives the application context rather than
        // the service itself.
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
        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // killing it, so intent is non-null here. A missing "phone_number" extra gives a null
        // number.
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

    /**
     * Asks for up to Integer.MAX_VALUE running services and matches them by fully qualified class
     * name. The result is logged under the same tag whether it is true or false.
     */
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
        // Without a network nothing is subscribed, so no observer callback runs and stopSelf is
        // not reached from this path.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            MyApplication.getInstance().apiClient.service.subscribeData(numbers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseObserver);
        }
    }

    private boolean searchNumber(final String number) {
        // Each search replaces the list and resets the flags before the thread starts, so records
        // from an earlier search are not mixed in.
        trackNumbers = new ArrayList<>();
        foundNumber = false;
        searchComplete = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document doc = Jsoup.connect("https://lookup.example/" +
                            "/api_beta_v1/search_num.php?api_key=YOUR_API_KEY&api_pass=YOUR_API_PASSWORD&num=" + number).get();
                    doc.body();
                    Log.i("body", doc.body().toString());
                    // Cells are visited in document order, and each cell's class name picks the
                    // field it fills. For example, "number" text goes to timezone, "date" to
                    // state, "cnic" to description and "address" to website.
                    Iterator<Element> itr = doc.getElementsByTag("td").iterator();
                    TrackNumber trackNumber = new TrackNumber();
                    // Each "number" cell starts a new record; the previous one is stored first
                    while (itr.hasNext()) {
                        Element element = itr.next();
                        if (element.className().equals("number")) {
                            if (foundNumber) {
                                trackNumber.isSpam = true;
                                trackNumbers.add(trackNumber);
                                trackNumber = new TrackNumber();
                                trackNumber.timezone = element.text();
                            }
                            foundNumber = true;
                            trackNumber.timezone = element.text();
                        }
                        if (element.className().equals("date"))
                            trackNumber.state = element.text();
                        if (element.className().equals("name"))
                            trackNumber.zipCode = element.text();
                        // "firstname" overwrites zipCode and "lastname" appends to it, so a first
                        // name followed by a last name are joined with no separator.
                        if (element.className().equals("firstname"))
                            trackNumber.zipCode = element.text();
                        if (element.className().equals("lastname"))
                            trackNumber.zipCode += element.text();
                        if (element.className().equals("cnic"))
                            trackNumber.description = element.text();
                        if (element.className().equals("city"))
                            trackNumber.city = element.text();
                        if (element.className().equals("address"))
                            trackNumber.website = element.text();

                        // The last record is saved here, on the final cell, because no later
                        // "number" cell will flush it. For example, cells number A, date d1,
                        // number B, city c2 yield two records: A with state d1, then B with city
                        // c2.
                        if (!itr.hasNext() && foundNumber) {
                            trackNumber.isSpam = true;
                            trackNumbers.add(trackNumber);
                        }
                    }
                    searchComplete = true;
                    if (trackNumbers.size() > 0) {
                        MyApplication.getInstance().getDbHelper().addSearch(number);
                        for (int i = 0; i < trackNumbers.size(); i++) {
                            TrackNumber trackNumber1 = trackNumbers.get(i);
                            // Records are keyed by timezone, which holds the number cell's text.
                            // Only records for which exists returns false are inserted.
                            if (!MyApplication.getInstance().getDbHelper().exists(trackNumber1.timezone)) {
                                MyApplication.getInstance().getDbHelper().insertNumber(trackNumber1, trackNumber1.timezone);
                            }
                        }

                        // The TypeToken keeps the List<TrackNumber> generic type for Gson. The
                        // resulting JSON array is uploaded through processData, the same call an
                        // "isData" start makes.
                        Type type = new TypeToken<List<TrackNumber>>() {
                        }.getType();
                        Gson gson = new Gson();
                        String response = gson.toJson(trackNumbers, type);
                        processData(response);
                    } else
                        stopSelf();
                } catch (IOException e) {
                    // Jsoup's get throws IOException on connection or HTTP failures, and the
                    // service then stops without saving anything.
                    if (AppUtils.isValidNumber(number)) {
                    }
                    stopSelf();
                }
            }
        }).start();
        // This runs right after start(), while the worker thread is still running. onStartCommand
        // discards the returned value.
        return searchComplete;
    }
}
