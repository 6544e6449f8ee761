package com.example.tellwin.mine.presenter;

import com.example.tellwin.AppHelper;
import com.example.tellwin.MainApplication;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.mine.bean.UserContentBean;
import com.example.tellwin.mine.contract.MineContract;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 个人中心：用户信息、身份切换
 */
public class MinePresenter {

    private final TwjfApi api;
    private MineContract.View mView;

    @Inject
    public MinePresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(MineContract.View view) {
        mView = view;
    }

    /**
     * After this, getUserInfo skips the view update but still caches the user info.
     */
    public void detachView() {
        mView = null;
    }

    /**
     * The user info is also kept in AppHelper, where the credits screen and the share banner read
     * it.
     *
     * @param step 0 只刷新, 1 刷新后进入申请解答人流程
     */
    public void getUserInfo(int step) {
        TwjfApi.call(api.getApiService().getUserInfo(), new SimpleCallback<UserContentBean>(mView) {
            @Override
            public void onSuccess(UserContentBean bean) {
                // The cache is written before the view check, so it updates even when no view is
                // attached.
                AppHelper.getInstance().setUserInfo(bean.getUserInfo());
                if (mView != null) {
                    mView.userInfoResult(bean, step);
                }
            }
        });
    }

    /**
     * The returned user (with or without the answerer's id and token) replaces the saved one, so
     * later requests carry the token of the new identity.
     *
     * @param type 1 切换为解答人, 0 切换为普通用户
     */
    public void switchIdentity(int type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        RequestBody body = TwjfApi.body(json);
        TwjfApi.call(api.getApiService().switchIdentity(body), new SimpleCallback<UserBean>(mView) {
            @Override
            public void onSuccess(UserBean bean) {
                // The user is saved before the view is told, so the screen reads the new identity
                // and token.
                AppHelper.getInstance().saveUser(bean, MainApplication.getContext());
                mView.switchIdentity();
            }
        });
    }
}
