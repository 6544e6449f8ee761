/*
 * Declares the view callbacks for credits exchange: one for a loaded rule that carries an integral
 * value, and one for a completed exchange.
 */
package com.example.tellwin.mine.contract;

import com.example.tellwin.base.BaseContract;

public interface CreditsExchangeContract {

    interface View extends BaseContract.BaseView {

        void regulationSuccess(int integral);

        void creditsExchangeSuccess();
    }
}
