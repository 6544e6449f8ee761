package com.example.tellwin.mine.act;

import com.example.tellwin.base.CpBaseActivty;

/**
 * 个人资料 / 申请解答人
 */
public class MineDetailActivity extends CpBaseActivty {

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
