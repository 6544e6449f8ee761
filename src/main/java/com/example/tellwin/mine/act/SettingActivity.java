/*
 * Builds the settings menu through MineCalls.show and routes each click by its position.
 */
package com.example.tellwin.mine.act;

import android.content.Intent;
import android.os.Bundle;

import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;

import java.util.Arrays;

import static com.example.tellwin.mine.presenter.MineCalls.show;

/**
 * 设置: feedback, then the three texts of TextActivity (types 0, 1, 2).
 */
public class SettingActivity extends CpBaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        setTitle("设置");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initDatas() {
        // Row 0 opens feedback. Rows 1 to 3 open TextActivity with type i - 1, so accounting rules
        // get 0, help center 1 and contact us 2.
        show(this, "", Arrays.asList("意见反馈", getString(R.string.accounting_rules), getString(R.string.help_center),
                getString(R.string.contact_us))).setOnItemClickListener((parent, view, i, id) -> startActivity(i == 0
                ? new Intent(this, FeedBackActivity.class) : new Intent(this, TextActivity.class).putExtra("type", i - 1)));
    }
}
