package com.example.tellwin.mine.act;

import com.example.tellwin.base.CpBaseActivty;

/**
 * 我的钱包
 */
public class WalletActivity extends CpBaseActivty {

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
