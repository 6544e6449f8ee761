/*
 * Shows the state of an answerer application based on the "Audits" extra. Any value other than
 * "2", null included, only shows the waiting text. The value "2" fetches the refusal detail and
 * then reveals the button. The button passes all of this screen's extras, plus type ApplyAnswer,
 * to MineDetailActivity and closes this screen.
 */
package com.example.tellwin.mine.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.common.Common;
import com.example.tellwin.home.bean.ContentBean;

import javax.inject.Inject;

import static com.example.tellwin.api.TwjfApi.call;

/**
 * 解答人申请结果: "Audits" "0" waits for the review; "2" shows the reason of the refusal (my/applyDetails)
 * and offers a new application.
 */
public class ApplyResultActivity extends CpBaseActivty {

    @Inject
    TwjfApi api;
    private TextView infoTv;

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
        infoTv = findViewById(R.id.info_tv);
        setTitle("申请结果");
    }

    @Override
    protected void initEvents() {
        // The button is wired even while hidden; only a successful detail load makes it visible.
        TextView again = findViewById(R.id.action_btn);
        again.setText("重新申请");
        again.setOnClickListener(v -> {
            // putExtras copies every extra of this intent first, so the putExtra that follows
            // overrides any "type" it carried; finish keeps this result screen off the back stack.
            startActivity(new Intent(this, MineDetailActivity.class).putExtras(getIntent()).putExtra("type", Common.ApplyAnswer));
            finish();
        });
    }

    @Override
    protected void initDatas() {
        if (!"2".equals(getIntent().getStringExtra("Audits"))) {
            infoTv.setText("您的申请已提交，正在审核中，请耐心等待");
            return;
        }
        // Set at once, so the refusal is stated even before, or without, a reason arriving.
        infoTv.setText("审核未通过");
        call(api.getApiService().applyDetail(), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean content) {
                // The heading is written again, with the reason on a second line.
                infoTv.setText("审核未通过\n原因：" + content.getResaon());
                findViewById(R.id.action_btn).setVisibility(View.VISIBLE);
            }
        });
    }
}
