package com.example.tellwin.base;

/**
 * MVP roots: every screen is a BaseView, every presenter a BasePresenter of its view.
 */
public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void onLoading();

        void complete();

        void showError();

        void showToast(String des);

        void hideSoftKeyboard();
    }
}
