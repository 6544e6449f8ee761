/*
 * Lets the whiteboard screen learn that its answer request succeeded.
 */
package com.example.tellwin.question.contract;

import com.example.tellwin.base.BaseContract;

public interface WriteBroadContract {

    interface View extends BaseContract.BaseView {

        void answerSuccess();
    }
}
