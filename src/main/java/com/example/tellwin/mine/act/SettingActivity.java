package com.example.tellwin.mine.act;

import com.example.tellwin.base.CpBaseActivty;

/**
 * 设置
 */
public class SettingActivity extends CpBaseActivty {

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
