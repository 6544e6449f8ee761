package com.example.tellwin.home.act;

import com.example.tellwin.base.CpBaseActivty;

/**
 * 问题详情
 */
public class QuestionDetailActivity extends CpBaseActivty {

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
