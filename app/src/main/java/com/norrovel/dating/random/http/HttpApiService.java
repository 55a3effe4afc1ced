/*
 * Retrofit call for a random match: GETs {session}/random_match relative to the base URL, sending
 * each map entry as a query parameter.
 */
package com.norrovel.dating.random.http;

import com.norrovel.dating.random.model.RandomMatchBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HttpApiService {

    @GET("{session}/random_match")
    Call<RandomMatchBean> getRandomMatch(@Path("session") String session, @QueryMap Map<String, Object> params);
}
