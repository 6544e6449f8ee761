/*
 * Callbacks for the login and registration screen: one when a verification code was sent, and the
 * returned user after login or registration.
 */
package com.example.tellwin.mine.contract;

import com.example.tellwin.base.BaseContract;
import com.example.tellwin.mine.bean.UserBean;

public interface LoginRegisterContract {

    interface View extends BaseContract.BaseView {

        void verificationCodeResult();

        void loginResult(UserBean bean);

        void registerResult(UserBean userBean);
    }
}
