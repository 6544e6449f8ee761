/*
 * Collects feedback text and submits it through the presenter. onCreate binds the views and
 * injects and attaches the presenter. It then installs a text watcher that updates a character
 * counter out of 200 and switches the submit button on or off. A click on the submit button sends
 * the current text to the presenter, and feedbackSuccess closes the screen when the presenter
 * reports success.
 */
package com.example.tellwin.mine.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.mine.contract.FeedBackContract;
import com.example.tellwin.mine.presenter.FeedBackPresenter;

import javax.inject.Inject;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends CpBaseActivty implements FeedBackContract.View {

    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.size_tv)
    TextView sizeTv;
    @BindView(R.id.commit_btn)
    TextView commitBtn;

    @Inject
    FeedBackPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        DaggerRxComponent.builder()
                .baseAppComponent(MainApplication.getAppComponent())
                .build()
                .inject(this);
        // Attaching lets the presenter call feedbackSuccess on this view after a submit.
        mPresenter.attachView(this);
    }

    @Override
    protected void initEvents() {
        //监听意见反馈输入
        feedbackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts Java chars of the current text; for example, "abc" shows 3/200. The 200
                // appears only as counter text in this watcher.
                int currentSize = charSequence.toString().length();
                sizeTv.setText(currentSize + "/200");
                // The button is enabled only while there is text, so clearing it disables it again.
                commitBtn.setEnabled(currentSize > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initDatas() {
        setTitle("意见反馈");
    }

    @Override
    public void feedbackSuccess() {
        finish();
    }

    //提交意见反馈
    @OnClick(R.id.commit_btn)
    public void onViewClicked() {
        // The text is sent exactly as typed, including any leading or trailing whitespace.
        mPresenter.feedback(feedbackEt.getText().toString());
    }

}
