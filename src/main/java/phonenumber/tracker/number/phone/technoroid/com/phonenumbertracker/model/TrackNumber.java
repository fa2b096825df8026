package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model;

/**
 * One looked-up number. API lookups fill carrierName, countryCode, countryCallingCode, numberType,
 * regionName, city, imageUrl, latitude and longitude. Lookup-host records use number, date, name,
 * cnic, city and address on the CNIC screen, and timezone, state, zipCode, description, city and
 * website on the other screens.
 */
public class TrackNumber {
    /**
     * Fields are stored as JSON in the database, so renaming one makes rows saved before the
     * change read back null for it.
     */
    public String name;
    public String number;
    public String date;
    public String cnic;
    public String city;
    public String address;
    public String description;
    public String zipCode;
    public String timezone;
    public String website;
    public String state;
    public String carrierName;
    public String countryCode;
    public String countryCallingCode;
    public String numberType;
    public String regionName;
    public String imageUrl;
    public String latitude;
    public String longitude;
    /**
     * Booleans missing from stored or received JSON stay false.
     */
    public boolean complete;
    public boolean isSpam;
    public boolean isFavorite;
    public boolean isBlocked;
    public boolean isSaved;
}
