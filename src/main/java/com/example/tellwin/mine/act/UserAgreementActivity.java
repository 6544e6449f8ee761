package com.example.tellwin.mine.act;

import com.example.tellwin.base.CpBaseActivty;

/**
 * 用户协议
 */
public class UserAgreementActivity extends CpBaseActivty {

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initEvents() {
    }
}
