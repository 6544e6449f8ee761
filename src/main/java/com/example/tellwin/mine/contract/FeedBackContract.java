/*
 * Declares the single view callback, called after feedback is submitted successfully.
 */
package com.example.tellwin.mine.contract;

import com.example.tellwin.base.BaseContract;

public interface FeedBackContract {

    interface View extends BaseContract.BaseView {

        void feedbackSuccess();
    }
}
