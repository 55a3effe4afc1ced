/*
 * Builds one shared Retrofit service for this module on first use and wraps the request that
 * fetches a random match for the current session.
 */
package com.norrovel.dating.random.http;

import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.random.model.RandomMatchBean;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HttpApiClient {


    private static HttpApiService httpApiService;
    private static String timeFormat = "M/d, yyyy h:mma";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);

    public static HttpApiService getClient() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building a service.
        if (httpApiService == null) {
            synchronized (RestClient.class) {
                if (httpApiService == null) {
                    httpApiService = RestClient.createHttpService(HttpApiService.class, RestClient.builder);
                }
            }
        }
        return httpApiService;
    }

    public static Call<RandomMatchBean> getRandomMatch () {
        // The parameter map is empty, so the request carries only the session path.
        Map<String, Object> params = new HashMap<>();
        return getClient().getRandomMatch(RestClient.pathWithSession(), params);
    }

}
