package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model;

/**
 * A country: key is its name, value its ISO code.
 */
public class KeyValue {
    /**
     * IsoActivity stores "Name (ISO)" in key and "+CC" in value.
     */
    public String key;
    public String value;
}
