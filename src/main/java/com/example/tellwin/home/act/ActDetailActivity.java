package com.example.tellwin.home.act;

import com.example.tellwin.base.CpBaseActivty;

/**
 * 活动详情
 */
public class ActDetailActivity extends CpBaseActivty {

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
