package com.example.tellwin.api;

import com.example.tellwin.BuildConfig;
import com.example.tellwin.base.BaseObserver;
import com.example.tellwin.base.BaseResponse;
import com.example.tellwin.base.SimpleCallback;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry to the backend: a Retrofit service over serviceUrl. Each instance reads serviceUrl when
 * it is made, so a changed address applies to every later injection.
 */
public class TwjfApi {

    /**
     * Changing this affects only instances made afterwards; services already built keep their base
     * URL. Retrofit rejects a base URL whose path does not end in '/'.
     */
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

    /**
     * Not a singleton: each call builds a new Retrofit service on the given client.
     */
    public static TwjfApi getInstance(OkHttpClient client) {
        return new TwjfApi(client);
    }

    public TwjfApiService getApiService() {
        return apiService;
    }

    /** One endpoint call: sent on io, answered on the main thread through BaseObserver. */
    public static <T> void call(Observable<BaseResponse<T>> call, SimpleCallback<T> callback) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<T>(callback));
    }

    /** A JSON request body. */
    public static RequestBody body(JsonObject json) {
        // The body is the object's JSON text, sent as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}
