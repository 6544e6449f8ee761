/*
 * Reports a finished whiteboard answer to the server. answerSuccess packs orderId, remark and
 * minutes into a JSON body, sends it through the injected TwjfApi service, and tells the attached
 * view when the call succeeds. attachView must run before a reply can arrive, because the success
 * callback uses mView without a null check.
 */
package com.example.tellwin.question.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.question.contract.WriteBroadContract;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 白板解答：结束时上报解答完成
 */
public class WriteBroadPresenter {

    private final TwjfApi api;
    private WriteBroadContract.View mView;

    @Inject
    public WriteBroadPresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(WriteBroadContract.View view) {
        mView = view;
    }

    /**
     * @param minutes 通话分钟数（不足一分钟按一分钟）
     */
    public void answerSuccess(String orderId, String remark, String minutes) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        json.addProperty("remark", remark);
        // minutes is sent as a string property, not a JSON number.
        json.addProperty("minutes", minutes);
        RequestBody body = TwjfApi.body(json);
        // Only onSuccess is overridden here, so the view hears nothing from this presenter when
        // the call fails.
        TwjfApi.call(api.getApiService().answerSuccess(body), new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                mView.answerSuccess();
            }
        });
    }
}
