package com.example.tellwin.api;

import com.example.tellwin.BuildConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry to the backend: a Retrofit service over serviceUrl. Each instance reads serviceUrl when
 * it is made, so a changed address applies to every later injection.
 */
public class TwjfApi {

    public static String serviceUrl = BuildConfig.API_ENV;

    private final TwjfApiService apiService;

    private TwjfApi(OkHttpClient client) {
        apiService = new Retrofit.Builder()
                .baseUrl(serviceUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TwjfApiService.class);
    }

    public static TwjfApi getInstance(OkHttpClient client) {
        return new TwjfApi(client);
    }

    public TwjfApiService getApiService() {
        return apiService;
    }
}
