/*
 * Sends the user's feedback text as a one-field JSON body and tells the attached view when the
 * request succeeds; attachView must come first.
 */
package com.example.tellwin.mine.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.contract.FeedBackContract;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 意见反馈
 */
public class FeedBackPresenter {

    private final TwjfApi api;
    private FeedBackContract.View mView;

    @Inject
    public FeedBackPresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(FeedBackContract.View view) {
        mView = view;
    }

    public void feedback(String content) {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        RequestBody body = TwjfApi.body(json);
        // The response is typed as Object because only success matters here.
        TwjfApi.call(api.getApiService().feedback(body), new SimpleCallback<Object>(mView) {
            @Override
            public void onSuccess(Object o) {
                mView.feedbackSuccess();
            }
        });
    }
}
