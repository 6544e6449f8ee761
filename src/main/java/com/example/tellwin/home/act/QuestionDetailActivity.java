/*
 * Loads one question by the id in the "question" extra and lets the user follow or unfollow it.
 * initViews injects api and finds the views, initEvents wires the button, and initDatas fetches
 * the detail. Running them in that order in onCreate lets both later steps use api and the views.
 * After a follow request succeeds, initDatas runs again, so the button text matches the server's
 * new state.
 */
package com.example.tellwin.home.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.home.bean.QuestionBean;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * 问题详情 ("question" = question id): the question, and a button that follows or unfollows it.
 */
public class QuestionDetailActivity extends CpBaseActivty {

    @Inject
    TwjfApi api;
    private TextView infoTv;
    /**
     * Typed as TextView so that any text view with id action_btn fits; its text and visibility are
     * set only after a load.
     */
    private TextView followBtn;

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
        setTitle("问题详情");
        infoTv = findViewById(R.id.info_tv);
        followBtn = findViewById(R.id.action_btn);
    }

    @Override
    protected void initEvents() {
        // index/follow toggles: a followed question is unfollowed
        followBtn.setOnClickListener(v -> {
            JsonObject json = new JsonObject();
            json.addProperty("relationId", getIntent().getStringExtra("question"));
            // relationId carries the question id from the extra, while relationType is the fixed
            // "2" on every request.
            json.addProperty("relationType", "2");
            TwjfApi.call(api.getApiService().follow(TwjfApi.body(json)), new SimpleCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // Reloading, instead of flipping the label locally, keeps the text tied to the
                    // server's followed flag.
                    initDatas();
                }
            });
        });
    }

    @Override
    protected void initDatas() {
        TwjfApi.call(api.getApiService().getQuestionDetail(getIntent().getStringExtra("question")), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean content) {
                // Only the first entry of the returned question list is shown.
                QuestionBean q = content.getQuestion().get(0);
                infoTv.setText(q.getTitle() + "\n\n" + q.getContent() + "\n\n" + q.getGradeName() + " "
                        + q.getSubjectName() + "  " + q.getCreateTime());
                // followed 1 gives 取消关注; any other value, 0 included, gives 关注.
                followBtn.setText(q.getFollowed() == 1 ? "取消关注" : "关注");
                followBtn.setVisibility(View.VISIBLE);
            }
        });
    }
}
