/*
 * Callbacks the answer screen receives from AnswerPresenter when each request to the server
 * succeeds.
 */
package com.example.tellwin.question.contract;

import com.example.tellwin.base.BaseContract;

public interface AnswerContract {

    interface View extends BaseContract.BaseView {

        void selectAnswerTypeResult(int type);

        void userHeadPic(String headPic, String userName);

        void answerSuccess();

        void cancelOrderSuccess();
    }
}
