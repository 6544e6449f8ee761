/*
 * Adapts a Retrofit stream of BaseResponse to SimpleCallback. Subscribing triggers onLoading, a
 * successful response passes its content to onSuccess, a failed one passes its message to onFail,
 * and the end of the stream triggers onComplete. A failed response also shows its message as a
 * toast, and one exact message ends the session: the user is cleared, every registered activity is
 * finished, the login screen opens, and push and CallService are stopped. Transport errors become
 * a toast chosen by exception type, followed by onHttpError and onComplete.
 */
package com.example.tellwin.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.AppHelper;
import com.example.tellwin.CallService;
import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.mine.act.LoginRegisterActivity;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.utils.NetUtil;
import com.example.tellwin.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

public class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private SimpleCallback<T> simpleCallback;

    /**
     * Takes a raw SimpleCallback, so its type argument is not checked against T. The no-arg
     * constructor leaves the callback null; in that case only the toasts and the logout handling
     * run.
     */
    public BaseObserver(SimpleCallback callback) {
        simpleCallback = callback;
    }

    public BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (simpleCallback != null) {
            simpleCallback.onLoading();
        }
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {

        // Exceptions thrown by the success or error handlers, including those from callback code,
        // are caught and printed here. They never reach onError, so the stream still completes
        // normally.
        if (tBaseResponse.isSuccess()) {
            try {
                onSuccees(tBaseResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                LogUtils.e(tBaseResponse);
                onCodeError(tBaseResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        dismissDialog();
        e.printStackTrace();
        int networkType = NetUtil.getNetWorkStatus(MainApplication.getContext());
        // No network (-1 from NetUtil) is checked first, so a timeout while offline shows the
        // no-network message. RxJava sends no onComplete after onError, which is why the
        // callback's onComplete is called here by hand.
        if (networkType == -1) {
            ToastUtil.show(MainApplication.getContext(), R.string.currently_no_network);

        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.show(MainApplication.getContext(), R.string.timeout);
        } else if (e instanceof ConnectException) {
            ToastUtil.show(MainApplication.getContext(), R.string.network_interruption);
        } else if (e instanceof EOFException) {

            // An EOFException shows no toast and skips onHttpError; the callback only gets
            // onComplete.
            if (simpleCallback != null) {
                simpleCallback.onComplete();
            }
            return;
        } else {
            ToastUtil.show(MainApplication.getContext(), e.getMessage());
        }

        if (simpleCallback != null) {
            simpleCallback.onHttpError(e.getMessage());

        }
        if (simpleCallback != null) {
            simpleCallback.onComplete();
        }
    }

    @Override
    public void onComplete() {
        if (simpleCallback != null) {
            simpleCallback.onComplete();
        }
        dismissDialog();
    }

    protected void onSuccees(BaseResponse<T> response) throws Exception {
        dismissDialog();
        if (simpleCallback != null) {
            simpleCallback.onSuccess(response.content);
        }

    }


    protected void onCodeError(BaseResponse<T> response) throws Exception {
        dismissDialog();
        if (simpleCallback != null) {
            simpleCallback.onFail(response.message);
        }
        if (!TextUtils.isEmpty(response.message)) {

            // Only this exact server message triggers the logout. Any other message only reaches
            // onFail and the toast below.
            if (response.message.equals("登录失效,请重新登录")) {
                UserBean user = AppHelper.getInstance().getUser();
                AppHelper.getInstance().clearUser(MainApplication.getCurActivity());
                List<Activity> activities = MainApplication.getActivityList();
                for (int i = 0; i < activities.size(); i++) {
                    // The last entry is the most recently created screen; it starts the login
                    // screen and is then finished along with the rest. For example, with three
                    // entries, 0 and 1 are finished, and 2 starts the login screen before it is
                    // finished.
                    if (i == activities.size() - 1) {
                        Intent intent = new Intent(activities.get(i), LoginRegisterActivity.class);
                        activities.get(i).startActivity(intent);
                    }
                    activities.get(i).finish();
                }

                // The user was read before clearUser set it to null; its phone, narrowed to an int,
                // is the alias sequence number.
                JPushInterface.deleteAlias(MainApplication.getContext(), user.getPhone().intValue());
                JPushInterface.stopPush(MainApplication.getContext());//此方法禁⽌推送功能。
                AppHelper.getInstance().clearUser(MainApplication.getContext());
                AppHelper.getInstance().setUserInfo(null);
                CallService.stop(MainApplication.getContext());
            }
            ToastUtil.show(MainApplication.getContext(), response.message);


        } else if (!TextUtils.isEmpty(response.msg)) {
            // Used only when message is empty. For example, code 500 with msg "x" shows
            // "错误码:500-x".
            ToastUtil.show(MainApplication.getContext(), "错误码:" + response.code + "-" + response.msg);
        }
    }


    private  void dismissDialog() {
    }
}
