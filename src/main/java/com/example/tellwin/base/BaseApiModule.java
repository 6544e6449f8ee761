/*
 * Dagger module for the networking stack. One provider builds an OkHttpClient with timeouts,
 * retry, a header interceptor and a body-level logger whose lines MyLog sends to LogUtil.e. The
 * other provider passes that client to TwjfApi.getInstance.
 */
package com.example.tellwin.base;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.utils.LogUtil;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@Module
public class BaseApiModule {
    @Provides
    public OkHttpClient provideOkHttpClient() {
        LoggingInterceptor interceptor = new LoggingInterceptor(new MyLog());
        interceptor.setLevel(LoggingInterceptor.Level.BODY);
        // connectTimeout is set twice and the later call replaces the earlier one, so the
        // effective connect timeout is 60 s, the same as read and write. HeaderInterceptor is
        // added before the logger, so the logger sees each request as HeaderInterceptor passes it
        // on.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(interceptor)
                .build();
    }

    public static class MyLog implements LoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            LogUtil.e(message);
        }
    }

    @Provides
    protected TwjfApi provideITService(OkHttpClient client) {
        return TwjfApi.getInstance(client);
    }
}
