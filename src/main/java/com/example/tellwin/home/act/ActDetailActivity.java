/*
 * Loads an activity by the id in the "activity_id" extra. onCreate sets the shared list layout and
 * then runs initViews, initEvents and initDatas in that order. The order matters: injection
 * happens in initViews, and initDatas needs api.
 */
package com.example.tellwin.home.act;

import android.os.Bundle;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.ActivityDetailContentBean;

import javax.inject.Inject;

/**
 * 活动详情 ("activity_id"): the activity's title and description.
 */
public class ActDetailActivity extends CpBaseActivty {

    @Inject
    TwjfApi api;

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
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        // The fixed title shows while loading; onSuccess replaces it with the activity's own
        // title.
        setTitle("活动详情");
    }

    @Override
    protected void initDatas() {
        // If the extra is missing, null is passed as the id.
        TwjfApi.call(api.getApiService().getActivityDetail(getIntent().getStringExtra("activity_id")), new SimpleCallback<ActivityDetailContentBean>() {
            @Override
            public void onSuccess(ActivityDetailContentBean content) {
                setTitle(content.getTitle());
                ((android.widget.TextView) findViewById(R.id.info_tv)).setText(content.getDescription());
            }
        });
    }

    @Override
    protected void initEvents() {
    }
}
