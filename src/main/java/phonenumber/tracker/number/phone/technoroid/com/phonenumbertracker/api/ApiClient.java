package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit service for the app's API host.
 */
public class ApiClient {
    private static final String BASE_URL = "https://api.example/";

    public ApiService service;

    public ApiClient() {
        // No converter factory is added, so methods can only return raw bodies such as
        // ResponseBody; callers parse the JSON themselves. The base URL must end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }
}
