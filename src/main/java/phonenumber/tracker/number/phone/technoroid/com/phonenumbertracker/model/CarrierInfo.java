package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model;

/**
 * A contact row: the display name and the number (title).
 */
public class CarrierInfo {
    /**
     * One instance per phone number, so one contact can appear more than once.
     */
    public String name;
    public String title;
}
