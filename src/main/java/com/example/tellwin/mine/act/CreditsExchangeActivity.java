/*
 * Lets the signed-in user exchange points in fixed steps. onCreate reads the cached user and, if
 * none is stored, shows a toast and closes the screen; otherwise it injects the presenter, shows
 * the current balance and asks the presenter for the exchange step. The presenter calls back
 * regulationSuccess with the step, which is kept in integralSet and shown in a hint. A click on
 * the exchange button checks the typed amount against that step before handing it to the
 * presenter. creditsExchangeSuccess closes the screen and posts a MineEvent on the default
 * EventBus so other subscribers can refresh.
 */
package com.example.tellwin.mine.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.tellwin.AppHelper;
import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.event.MineEvent;
import com.example.tellwin.mine.bean.UserInfo;
import com.example.tellwin.mine.contract.CreditsExchangeContract;
import com.example.tellwin.mine.presenter.CreditsExchangePresenter;
import com.example.tellwin.utils.ToastUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CreditsExchangeActivity extends CpBaseActivty implements CreditsExchangeContract.View {

    @BindView(R.id.credits_tv)
    TextView creditsTv;
    @BindView(R.id.credits_et)
    EditText creditsEt;
    @BindView(R.id.credits_text)
    TextView creditsText;
    @BindView(R.id.exchange_btn)
    TextView exchangeBtn;
    @BindView(R.id.credits_exchange_tv)
    TextView creditsExchangeTv;
    @BindView(R.id.share_record_tv)
    TextView shareRecordTv;

    /**
     * Read once in onCreate; initDatas relies on it being non-null, which the early return above
     * guarantees.
     */
    UserInfo userInfo;
    private String convertIntegralStr = null;
    /**
     * Holds the amount parsed on the last click; it only has a meaningful value after a click gets
     * past parsing.
     */
    private int convertIntegral = 0;

    @Inject
    CreditsExchangePresenter mPresenter;

    private int userIntegral = 0;
    /**
     * Exchange step from the server; stays 0 until regulationSuccess runs, and a click before then
     * is refused below.
     */
    private int integralSet = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_exchange);
        // Binding must happen before initEvents and initDatas touch the view fields, or those
        // fields would still be null.
        ButterKnife.bind(this);

        userInfo = AppHelper.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtil.show(this, R.string.get_user_info_error);
            finish();
            return;
        }
        // Order matters: initViews injects and attaches the presenter, and initDatas then uses
        // that presenter to request the step.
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
        // Attaching lets the presenter call back regulationSuccess and creditsExchangeSuccess on
        // this view.
        mPresenter.attachView(this);
    }

    @Override
    protected void initEvents() {
        shareRecordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        shareRecordTv.setOnClickListener(view -> startActivity(new Intent(CreditsExchangeActivity.this, ShareRecordActivity.class)));

    }

    @Override
    protected void initDatas() {
        setTitle(R.string.credits);
        userIntegral = userInfo.getIntegral();
        creditsTv.setText(userInfo.getIntegral() + "");
        //查询规定
        mPresenter.getRegulation();
    }

    @Override
    public void regulationSuccess(int integral) {
        this.integralSet = integral;
        creditsExchangeTv.setText(getResources().getString(R.string.credits_exchange_hint, integral + ""));
    }

    @Override
    public void creditsExchangeSuccess() {
        finish();
        // finish only schedules the close, so the event is still posted in this same call.
        EventBus.getDefault().post(new MineEvent());
    }

    @OnClick(R.id.exchange_btn)
    public void onViewClicked() {
        convertIntegralStr = creditsEt.getText().toString();
        if (convertIntegralStr == null || TextUtils.isEmpty(convertIntegralStr)) {
            ToastUtil.show(this, R.string.please_input_exchange_points);
            return;
        }
        // Non-numeric input or a value beyond int range is rejected like an empty field.
        try {
            convertIntegral = Integer.parseInt(convertIntegralStr);
        } catch (NumberFormatException e) {
            ToastUtil.show(this, R.string.please_input_exchange_points);
            return;
        }
        // Until regulationSuccess has set the step there is nothing to check against.
        if (integralSet == 0) {
            ToastUtil.show(this, R.string.system_error);
            return;
        }
        // Example: with a step of 100, an input of 300 passes and 250 is refused with a hint
        // naming 100. 0 and negative multiples such as -200 also pass, because their remainder is
        // 0.
        if (convertIntegral % integralSet != 0) {//兑换比例
            ToastUtil.show(this, getResources().getString(R.string.exchange_points_hint, integralSet + ""));
            return;
        }
        //请求接口
        mPresenter.creditsExchange(creditsEt.getText().toString());
    }

}
