package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model;

/**
 * A call-log row: the cached name and the number (code).
 */
public class AreaInfo {
    /**
     * name is null when the call log has no cached name for the call.
     */
    public String name;
    public String code;
}
