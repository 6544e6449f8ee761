package com.example.tellwin.base;

import com.example.tellwin.AppHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the signed-in user's token (the answerer token while answering) as header "token".
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read on every request, so a new login applies at once; header() replaces
        // rather than adds.
        return chain.proceed(chain.request().newBuilder()
                .header("token", AppHelper.getInstance().getToken())
                .build());
    }
}
