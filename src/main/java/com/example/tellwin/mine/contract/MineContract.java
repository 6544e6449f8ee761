/*
 * Callbacks for the personal center screen: fetched user info together with the step the caller
 * passed, and a notice after an identity switch.
 */
package com.example.tellwin.mine.contract;

import com.example.tellwin.base.BaseContract;
import com.example.tellwin.mine.bean.UserContentBean;

public interface MineContract {

    interface View extends BaseContract.BaseView {

        void userInfoResult(UserContentBean userContentBean, int step);

        void switchIdentity();
    }
}
