/*
 * Sends the answer screen's requests to the server and passes each success to the attached
 * AnswerContract.View. The successes are the other user's picture and nickname, the chosen answer
 * type, order cancellation, and the finished answer with its minutes. attachView must run before
 * any request, because every success callback reads mView.
 */
package com.example.tellwin.question.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.question.contract.AnswerContract;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * 通话界面：对方头像昵称、选择解答方式、取消订单、解答完成
 */
public class AnswerPresenter {

    private final TwjfApi api;
    /**
     * Null until attachView.
     */
    private AnswerContract.View mView;

    @Inject
    public AnswerPresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(AnswerContract.View view) {
        mView = view;
    }

    public void userHeadPic(String userId) {
        // Built with SimpleCallback's no-argument constructor, unlike the three requests below,
        // which hand mView to the callback.
        TwjfApi.call(api.getApiService().userHeadPic(userId), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean bean) {
                mView.userHeadPic(bean.getUserHeadPic(), bean.getNickName());
            }
        });
    }

    /**
     * @param answerType 1 语音, 2 视频, 3 白板
     */
    public void selectAnswerType(String orderId, int answerType) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        json.addProperty("answerType", answerType);
        // answerType is echoed back on success, so the view learns the type it asked for, for
        // example 2, only after the server accepts it.
        TwjfApi.call(api.getApiService().selectAnswerType(TwjfApi.body(json)), new SimpleCallback<Object>(mView) {
            @Override
            public void onSuccess(Object o) {
                mView.selectAnswerTypeResult(answerType);
            }
        });
    }

    public void cancelOrder(String orderId) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        TwjfApi.call(api.getApiService().cancelOrder(TwjfApi.body(json)), new SimpleCallback<Object>(mView) {
            @Override
            public void onSuccess(Object o) {
                mView.cancelOrderSuccess();
            }
        });
    }

    /**
     * @param minutes 通话分钟数（不足一分钟按一分钟）
     */
    public void answerSuccess(String orderId, String remark, String minutes) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", orderId);
        json.addProperty("remark", remark);
        // Sent as a string, as the caller passes it, not as a number.
        json.addProperty("minutes", minutes);
        TwjfApi.call(api.getApiService().answerSuccess(TwjfApi.body(json)), new SimpleCallback<Object>(mView) {
            @Override
            public void onSuccess(Object o) {
                mView.answerSuccess();
            }
        });
    }
}
