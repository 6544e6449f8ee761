/*
 * Fetches the credits exchange ratio and submits an exchange, reporting each success to the
 * attached view. attachView must run before either request, because both the SimpleCallback and
 * the success handlers use mView.
 */
package com.example.tellwin.mine.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.mine.contract.CreditsExchangeContract;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * 积分兑换
 */
public class CreditsExchangePresenter {

    private final TwjfApi api;
    private CreditsExchangeContract.View mView;

    @Inject
    public CreditsExchangePresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(CreditsExchangeContract.View view) {
        mView = view;
    }

    /**
     * 兑换比例：每次兑换的积分须为 integralSet 的整数倍
     */
    public void getRegulation() {
        TwjfApi.call(api.getApiService().getRegulation(), new SimpleCallback<ContentBean>(mView) {
            @Override
            public void onSuccess(ContentBean bean) {
                // Only the integralSet value of the response reaches the view.
                mView.regulationSuccess(bean.getIntegralSet());
            }
        });
    }

    public void creditsExchange(String integral) {
        JsonObject json = new JsonObject();
        // The amount goes into the body as a JSON string, exactly as passed in.
        json.addProperty("integral", integral);
        RequestBody body = TwjfApi.body(json);
        TwjfApi.call(api.getApiService().creditsExchange(body), new SimpleCallback<ContentBean>(mView) {
            @Override
            public void onSuccess(ContentBean bean) {
                // The response body is not read; the view only learns that the exchange succeeded.
                mView.creditsExchangeSuccess();
            }
        });
    }
}
