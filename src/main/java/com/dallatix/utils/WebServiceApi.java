/*
 * Retrofit interface for one GET to v3/shorten, with four query parameters, returning the body as
 * a String.
 */
package com.dallatix.utils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WebServiceApi {
    @GET("v3/shorten")
    Call<String> getResult(@Query("login") String login, @Query("apikey") String apikey, @Query("longUrl") String longUrl, @Query("format") String format);
}
