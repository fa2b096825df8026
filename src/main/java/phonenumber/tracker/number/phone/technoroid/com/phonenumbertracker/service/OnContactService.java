package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.AppDataHolder;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.CarrierInfo;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.DataProvider;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.util.PhoneNumberHelper;

/**
 * Stores the device's contact numbers, formatted for the stored country, that the database lacks,
 * as saved rows that a later lookup fills. Then stops itself.
 */
public class OnContactService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so reading contacts and writing rows happen on a
        // new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without the permission nothing is stored, but the service still stops.
                if (ContextCompat.checkSelfPermission(OnContactService.this, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    saveContacts();
                }
                stopSelf();
            }
        }).start();
        // If the process is killed, the service is not restarted. The next start redoes the pass,
        // and rows already stored are skipped.
        return START_NOT_STICKY;
    }

    private void saveContacts() {
        PhoneNumberHelper phoneNumberHelper = PhoneNumberHelper.getInstance();
        phoneNumberHelper.init(getApplicationContext());
        AppDataHolder db = AppDataHolder.getInstance();
        for (CarrierInfo contact : DataProvider.getContacts(this)) {
            String number = phoneNumberHelper.formatNumber(contact.title);
            // Numbers the helper cannot format come back null and are skipped. An existing row is
            // never overwritten, so favorites and looked-up data survive, and a number shared by
            // several contacts is stored once.
            if (number != null && db.getNumber(number) == null) {
                TrackNumber trackNumber = new TrackNumber();
                trackNumber.number = number;
                trackNumber.isSaved = true;
                db.insertNumber(trackNumber, number);
            }
        }
    }
}
