/*
 * Builds and caches the two Retrofit clients, one on SERVER_URL and one on its "/ratefeed/" path.
 * Each client is built the first time it is asked for and reused after that.
 */
package com.bravelia.rvermasons.Retrofit_Classes;

import com.bravelia.rvermasons.WebServices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static Retrofit retrofit;
    private static Retrofit retrofit_M;

    public static Retrofit getApiClient() {
        // The base URL is read on the first call, so a later change to WebServices.SERVER_URL does
        // not reach a client that is already built.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(WebServices.SERVER_URL + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** The live-rate feed (serves jsonBraveLia.aspx). */
    public static Retrofit getApiClient_M() {
        if (retrofit_M == null) {
            // Retrofit requires the base URL to end in "/", so that relative paths such as
            // "jsonBraveLia.aspx" resolve under ratefeed.
            retrofit_M = new Retrofit.Builder()
                    .baseUrl(WebServices.SERVER_URL + "/ratefeed/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit_M;
    }
}
