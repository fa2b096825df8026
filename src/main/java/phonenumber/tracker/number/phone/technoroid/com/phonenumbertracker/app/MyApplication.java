package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.app;

import android.app.Application;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.AppDataHolder;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.api.ApiClient;

/**
 * The application: holds the API client and the database helper.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public ApiClient apiClient;
    private AppDataHolder dbHelper;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for everything after this point; before onCreate it
        // returns null.
        instance = this;
        apiClient = new ApiClient();
    }

    /**
     * Created on first use; the screens and services call it from several threads.
     */
    public synchronized AppDataHolder getDbHelper() {
        // Under the lock, so two threads never each build their own helper over the same database
        // file.
        if (dbHelper == null) {
            dbHelper = new AppDataHolder(this);
        }
        return dbHelper;
    }
}
