/*
 * Declares the single view callback, which receives billing instruction content as a string.
 */
package com.example.tellwin.mine.contract;

import com.example.tellwin.base.BaseContract;

public interface FeeDescriptionContract {

    interface View extends BaseContract.BaseView {

        void billingInstructionsResult(String content);
    }
}
