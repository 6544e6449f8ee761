package com.example.tellwin.mine.act;

import com.example.tellwin.base.CpBaseActivty;

/**
 * 订单详情
 */
public class OrderDetailActivity extends CpBaseActivty {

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
