/*
 * Callback a view gets once its chosen identity has been saved.
 */
package com.example.tellwin.mine.contract;

import com.example.tellwin.base.BaseContract;

public interface IdentitySelectContract {

    interface View extends BaseContract.BaseView {

        void selectIdentitySuccess();
    }
}
