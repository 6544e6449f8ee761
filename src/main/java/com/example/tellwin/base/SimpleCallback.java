package com.example.tellwin.base;

/**
 * What BaseObserver reports for one request; only onSuccess has to be written.
 */
public abstract class SimpleCallback<T> {

    public void onLoading() {
    }

    public abstract void onSuccess(T t);

    public void onFail(String msg) {
    }

    public void onHttpError(String msg) {
    }

    public void onComplete() {
    }
}
