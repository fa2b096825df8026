package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.app.MyApplication;
import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.TrackNumber;

/**
 * The app database. Each row of numbers is a TrackNumber, kept as JSON and keyed by formatted
 * number, with the columns the queries need. searches holds the values sent to the lookup host that
 * found records.
 */
public class AppDataHolder extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "tracker.db";
    /**
     * Raising the version runs onUpgrade, which discards every stored row in both tables.
     */
    private static final int DATABASE_VERSION = 1;

    private final Gson gson = new Gson();

    public AppDataHolder(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static AppDataHolder getInstance() {
        return MyApplication.getInstance().getDbHelper();
    }

    /**
     * cnic holds cnic or description, record holds number or timezone (the lookup-host record's
     * fields on either screen). filled is 0 only for a saved row that no lookup has filled yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE numbers (number TEXT PRIMARY KEY, cnic TEXT, record TEXT,"
                + " saved INTEGER, favorite INTEGER, filled INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE searches (value TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped rather than migrated, so saved, favorite and searched rows are
        // lost on any version change; onCreate then rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS numbers");
        db.execSQL("DROP TABLE IF EXISTS searches");
        onCreate(db);
    }

    private ContentValues toValues(TrackNumber trackNumber, String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        // A record with neither cnic nor description stores NULL here, which no equality test in
        // getSearchResults ever matches.
        values.put("cnic", trackNumber.cnic != null ? trackNumber.cnic : trackNumber.description);
        values.put("record", trackNumber.number != null ? trackNumber.number : trackNumber.timezone);
        values.put("saved", trackNumber.isSaved ? 1 : 0);
        values.put("favorite", trackNumber.isFavorite ? 1 : 0);
        // Example: a contact row from OnContactService has isSaved true and no carrierName or
        // timezone, so filled is 0 and exists() stays false until a lookup fills it. Any row not
        // saved counts as filled.
        boolean filled = !trackNumber.isSaved || trackNumber.carrierName != null || trackNumber.timezone != null;
        values.put("filled", filled ? 1 : 0);
        // The JSON is the full object; the columns above only serve the queries. They are
        // recomputed from the same object on every write, so the two cannot drift apart.
        values.put("data", gson.toJson(trackNumber));
        return values;
    }

    /**
     * Replaces any row already stored under the number.
     */
    public void insertNumber(TrackNumber trackNumber, String number) {
        // CONFLICT_REPLACE deletes the old row and writes this one whole, so flags such as
        // favorite survive only if the caller carried them into trackNumber.
        getWritableDatabase().insertWithOnConflict("numbers", null, toValues(trackNumber, number),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null when no row is stored under the number.
     */
    public TrackNumber getNumber(String number) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM numbers WHERE number = ?",
                new String[]{number});
        TrackNumber trackNumber = null;
        if (cursor.moveToFirst()) {
            trackNumber = gson.fromJson(cursor.getString(0), TrackNumber.class);
        }
        cursor.close();
        return trackNumber;
    }

    public void updateNumber(TrackNumber trackNumber, String number) {
        // Changes nothing when no row is stored under the number; nothing is inserted.
        getWritableDatabase().update("numbers", toValues(trackNumber, number), "number = ?",
                new String[]{number});
    }

    /**
     * True for a row with looked-up details or records; a saved row no lookup has filled yet does
     * not count.
     */
    public boolean exists(String number) {
        return hasRow("SELECT 1 FROM numbers WHERE number = ? AND filled = 1", number);
    }

    public boolean isSaved(String number) {
        return hasRow("SELECT 1 FROM numbers WHERE number = ? AND saved = 1", number);
    }

    public boolean isFavorite(String number) {
        return hasRow("SELECT 1 FROM numbers WHERE number = ? AND favorite = 1", number);
    }

    /**
     * True when a lookup-host search for this value found records.
     */
    public boolean isSearched(String value) {
        return hasRow("SELECT 1 FROM searches WHERE value = ?", value);
    }

    public void addSearch(String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // CONFLICT_IGNORE turns a repeat add of the same value into a no-op.
        getWritableDatabase().insertWithOnConflict("searches", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The stored records whose cnic or record number equals the value.
     */
    public ArrayList<TrackNumber> getSearchResults(String value) {
        ArrayList<TrackNumber> trackNumbers = new ArrayList<>();
        // filled = 1 keeps unfilled saved contacts out, even though their record column holds a
        // matching number.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT data FROM numbers WHERE (cnic = ? OR record = ?) AND filled = 1",
                new String[]{value, value});
        while (cursor.moveToNext()) {
            trackNumbers.add(gson.fromJson(cursor.getString(0), TrackNumber.class));
        }
        cursor.close();
        return trackNumbers;
    }

    private boolean hasRow(String sql, String value) {
        // True when the query yields any row. The single value binds to the query's one
        // placeholder.
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{value});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }
}
