/*
 * Fetches the billing instructions text and passes it to the attached view, which must be attached
 * before getBillingInstructions is called.
 */
package com.example.tellwin.mine.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.mine.contract.FeeDescriptionContract;

import javax.inject.Inject;

/**
 * 费用说明
 */
public class FeeDescriptionPresenter {

    private final TwjfApi api;
    private FeeDescriptionContract.View mView;

    @Inject
    public FeeDescriptionPresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(FeeDescriptionContract.View view) {
        mView = view;
    }

    public void getBillingInstructions() {
        TwjfApi.call(api.getApiService().getBillingInstructions(), new SimpleCallback<ContentBean>(mView) {
            @Override
            public void onSuccess(ContentBean bean) {
                // Only the billingInstructions field of the response is used.
                mView.billingInstructionsResult(bean.getBillingInstructions());
            }
        });
    }
}
