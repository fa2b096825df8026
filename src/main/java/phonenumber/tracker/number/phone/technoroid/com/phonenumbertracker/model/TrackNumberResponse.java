package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model;

import java.util.ArrayList;

/**
 * The API's answer to a number lookup.
 */
public class TrackNumberResponse {
    /**
     * Field names must match the JSON keys Gson maps.
     */
    public boolean error;
    public String message;
    public ArrayList<TrackNumber> result;
}
