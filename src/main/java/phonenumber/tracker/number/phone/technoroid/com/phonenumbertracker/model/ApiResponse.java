package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model;

import java.util.ArrayList;

/**
 * The API's answer to the country list request.
 */
public class ApiResponse {
    /**
     * Field names must match the JSON keys Gson maps.
     */
    public boolean error;
    public String message;
    public ArrayList<KeyValue> result;
}
