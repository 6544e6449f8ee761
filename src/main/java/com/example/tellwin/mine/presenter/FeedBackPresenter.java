package com.example.tellwin.mine.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.BaseObserver;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.contract.FeedBackContract;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.MediaType;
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
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        api.getApiService().feedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(new SimpleCallback<Object>() {
                    @Override
                    public void onLoading() {
                        mView.onLoading();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        mView.feedbackSuccess();
                    }

                    @Override
                    public void onComplete() {
                        mView.complete();
                    }
                }));
    }
}
