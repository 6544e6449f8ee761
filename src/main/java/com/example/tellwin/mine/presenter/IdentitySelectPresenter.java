/*
 * Saves the chosen identity by sending a body with only a userIdentity field to the user info
 * update, then tells the attached view. attachView must be called before selectIdentity.
 */
package com.example.tellwin.mine.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.contract.IdentitySelectContract;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 身份选择：把选中的身份写进用户信息
 */
public class IdentitySelectPresenter {

    private final TwjfApi api;
    private IdentitySelectContract.View mView;

    @Inject
    public IdentitySelectPresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(IdentitySelectContract.View view) {
        mView = view;
    }

    /**
     * @param identity "1" 学生, "2" 老师
     */
    public void selectIdentity(String identity) {
        JsonObject json = new JsonObject();
        json.addProperty("userIdentity", identity);
        RequestBody body = TwjfApi.body(json);
        TwjfApi.call(api.getApiService().updateUserInfo(body), new SimpleCallback<Object>(mView) {
            @Override
            public void onSuccess(Object o) {
                // The response is not read; the view decides what follows once the identity is
                // saved.
                mView.selectIdentitySuccess();
            }
        });
    }
}
