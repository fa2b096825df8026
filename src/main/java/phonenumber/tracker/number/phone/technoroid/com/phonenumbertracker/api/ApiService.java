package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's API. Every call answers a JSON body with error, message and result.
 */
public interface ApiService {

    @GET("countries")
    Observable<ResponseBody> getCountries();

    /**
     * Both values go as URL-encoded query parameters.
     */
    @GET("number")
    Observable<ResponseBody> getNumberInfo(@Query("country") String country, @Query("number") String number);

    /**
     * Sends lookup-host records, as a JSON array of TrackNumber, for the server to keep.
     */
    @FormUrlEncoded
    @POST("subscribe")
    Observable<ResponseBody> subscribeData(@Field("data") String json);
}
