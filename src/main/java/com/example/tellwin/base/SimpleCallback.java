package com.example.tellwin.base;

/**
 * What BaseObserver reports for one request; only onSuccess has to be written. Made with a view,
 * the request's loading and completion go to the view's onLoading and complete.
 */
public abstract class SimpleCallback<T> {

    private BaseContract.BaseView view;

    /**
     * Without a view, onLoading and onComplete do nothing.
     */
    public SimpleCallback() {
    }

    public SimpleCallback(BaseContract.BaseView view) {
        this.view = view;
    }

    public void onLoading() {
        if (view != null) {
            view.onLoading();
        }
    }

    public abstract void onSuccess(T t);

    /**
     * Empty by default; override to react to a refused or failed request.
     */
    public void onFail(String msg) {
    }

    public void onHttpError(String msg) {
    }

    public void onComplete() {
        if (view != null) {
            view.complete();
        }
    }
}
