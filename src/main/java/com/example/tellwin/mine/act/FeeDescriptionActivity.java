/*
 * Shows fee description text that it gets from the presenter. onCreate binds the views, injects
 * and attaches the presenter, then initDatas starts the request and sets the title. When the
 * presenter calls billingInstructionsResult, the returned text goes into the single bound
 * TextView.
 */
package com.example.tellwin.mine.act;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.mine.contract.FeeDescriptionContract;
import com.example.tellwin.mine.presenter.FeeDescriptionPresenter;

import javax.inject.Inject;

/*
 * 费用说明
 * */
public class FeeDescriptionActivity extends CpBaseActivty implements FeeDescriptionContract.View {

    @BindView(R.id.description_content_tv)
    TextView descriptionContentTv;

    @Inject
    FeeDescriptionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_description);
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
        // Attaching before initDatas runs lets the presenter deliver billingInstructionsResult to
        // this view.
        mPresenter.attachView(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initDatas() {
        // Nothing is shown here; the text appears only when the presenter calls
        // billingInstructionsResult.
        mPresenter.getBillingInstructions();
        setTitle(R.string.fee_description);
    }

    @Override
    public void billingInstructionsResult(String content) {
        // The content is shown as given, without any null check or formatting.
        descriptionContentTv.setText(content);
    }

}
