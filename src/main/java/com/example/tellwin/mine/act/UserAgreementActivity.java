/*
 * Shows the agreement title and text, both taken from string resources, in the plain text layout.
 * initViews and initEvents have nothing to do.
 */
package com.example.tellwin.mine.act;

import android.os.Bundle;
import android.widget.TextView;

import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;

/**
 * 用户协议
 */
public class UserAgreementActivity extends CpBaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
        // Both are set in initDatas, after setContentView has supplied the text view.
        setTitle(R.string.agreement_title);
        ((TextView) findViewById(R.id.text)).setText(R.string.agreement_text);
    }

    @Override
    protected void initEvents() {
    }
}
