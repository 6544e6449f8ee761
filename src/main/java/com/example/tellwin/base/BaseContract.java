package com.example.tellwin.base;

/**
 * MVP root: every screen is a BaseView.
 */
public interface BaseContract {

    /**
     * A view-backed SimpleCallback calls onLoading, then complete, around each request.
     */
    interface BaseView {
        void onLoading();

        void complete();

        void showError();

        void showToast(String des);

        void hideSoftKeyboard();
    }
}
