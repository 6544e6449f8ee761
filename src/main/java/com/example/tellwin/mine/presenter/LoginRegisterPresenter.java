/*
 * Sends the three account requests of the login and registration screen and forwards each result
 * to the attached view: a sent verification code, then the UserBean returned by login or
 * registration. Each request body is a small JSON object built from the arguments. attachView must
 * run first, since every success handler calls mView.
 */
package com.example.tellwin.mine.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.mine.contract.LoginRegisterContract;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * 注册登录：短信验证码、登录、注册
 */
public class LoginRegisterPresenter {

    private final TwjfApi api;
    private LoginRegisterContract.View mView;

    @Inject
    public LoginRegisterPresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(LoginRegisterContract.View view) {
        mView = view;
    }

    /**
     * @param type 1 注册, 2 登录
     */
    public void getVerificationCode(String phone, int type) {
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        // type goes into the body as a JSON number, while phone and code go as strings.
        json.addProperty("type", type);
        TwjfApi.call(api.getApiService().getVerificationCode(TwjfApi.body(json)), new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Only the fact of success reaches the view; the response is ignored.
                mView.verificationCodeResult();
            }
        });
    }

    public void login(String phone, String code) {
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("code", code);
        TwjfApi.call(api.getApiService().login(TwjfApi.body(json)), new SimpleCallback<UserBean>(mView) {
            @Override
            public void onSuccess(UserBean bean) {
                // The presenter keeps nothing itself; the returned user is only handed to the
                // view.
                mView.loginResult(bean);
            }
        });
    }

    public void register(String phone, String code, String invitationCode) {
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("code", code);
        // The invitation code travels in the same body as the phone and code.
        json.addProperty("invitationCode", invitationCode);
        TwjfApi.call(api.getApiService().register(TwjfApi.body(json)), new SimpleCallback<UserBean>(mView) {
            @Override
            public void onSuccess(UserBean bean) {
                // As with login, the new user is passed to the view unchanged.
                mView.registerResult(bean);
            }
        });
    }
}
