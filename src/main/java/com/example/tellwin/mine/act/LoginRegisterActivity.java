/*
 * Handles both sign-in and account creation, chosen by the boolean extra "is_login", which
 * defaults to true. Text watchers enable the code button when the phone field has 11 characters,
 * and the submit button when the code field also has 6. Requesting a code starts a 60-second
 * countdown. The presenter calls loginResult or registerResult, which store the user with the
 * phone number attached and open either identity selection or the main screen. For users whose
 * identity is set, a JPush alias is set through mHandler, and mAliasCallback re-posts that request
 * after 60 seconds on code 6002.
 */
package com.example.tellwin.mine.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.tellwin.AppHelper;
import com.example.tellwin.IdentitySelectActivity;
import com.example.tellwin.MainActivity;
import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.mine.contract.LoginRegisterContract;
import com.example.tellwin.mine.presenter.LoginRegisterPresenter;
import com.example.tellwin.utils.CommonUtils;
import com.example.tellwin.utils.LogUtil;
import com.example.tellwin.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.Set;

import javax.inject.Inject;

/**
 * 注册登录界面
 */

public class LoginRegisterActivity extends CpBaseActivty implements LoginRegisterContract.View {
    /**
     * The Message what value that mHandler treats as a request to set the JPush alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.invitation_code_et)
    EditText invitationCodeEt;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    @BindView(R.id.access_btn)
    ImageView accessBtn;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @BindView(R.id.jump_tv)
    TextView jumpTv;

    /**
     * Defaults to login mode; initDatas overwrites it from the intent before any click can read
     * it.
     */
    boolean isLogin = true;
    /**
     * True while the countdown runs; it blocks new code requests until onFinish resets it.
     */
    boolean isStartTimer;
    /**
     * Created on the first code request and reused for later ones; onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    @Inject
    LoginRegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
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
        mPresenter.attachView(this);
    }

    @Override
    protected void initEvents() {
        // Both buttons start disabled, and only the watchers below turn them on.
        commitBtn.setEnabled(false);
        getVerificationCodeTv.setEnabled(false);
        //监听手机号输入
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the length is checked, so any 11-character entry enables the code button.
                if (charSequence.toString().length() == 11) {
                    getVerificationCodeTv.setSelected(true);
                    getVerificationCodeTv.setEnabled(true);
                } else {
                    getVerificationCodeTv.setSelected(false);
                    getVerificationCodeTv.setEnabled(false);
                }
                // Rechecks the submit button, because the phone length is one of its two
                // conditions.
                setRegisterBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //监听验证码输入
        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                setRegisterBtnEnable();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //跳转 注册 登录
        jumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("jumpTv" + isLogin);
                // In login mode, this opens a new instance of this screen in register mode; in
                // register mode, finishing returns to whichever screen started it.
                if (isLogin) {
                    Intent registerIntent = new Intent(LoginRegisterActivity.this, LoginRegisterActivity.class);
                    registerIntent.putExtra("is_login", false);
                    startActivity(registerIntent);
                } else {
                    finish();
                }
            }
        });
        // Requests the permissions that CommonUtils asks for.
        CommonUtils.requestPermissions(this);
    }

    @Override
    protected void initDatas() {
        isLogin = getIntent().getBooleanExtra("is_login", true);
        if (isLogin) {
            setTitle(R.string.login);
            commitBtn.setText(R.string.login);
            jumpTv.setText(R.string.register_account);
            backIv.setVisibility(View.GONE);
            invitationCodeEt.setVisibility(View.GONE);
            // Login mode preselects the agreement toggle; register mode starts with it unselected,
            // so the user must tick it before submitting.
            accessBtn.setSelected(true);
        } else {
            setTitle(R.string.register_account);
            commitBtn.setText(R.string.register);
            jumpTv.setText(R.string.login);
            invitationCodeEt.setVisibility(View.VISIBLE);
            accessBtn.setSelected(false);
        }
    }

    private void setRegisterBtnEnable() {
        // Example: an 11-character phone with a 5-character code leaves the button disabled, and
        // typing a sixth code character enables it.
        if (phoneEt.getText().toString().length() == 11 && verificationCodeEt.getText().toString().length() == 6) {
            commitBtn.setEnabled(true);
        } else {
            commitBtn.setEnabled(false);
        }
    }

    //获取验证码成功
    @Override
    public void verificationCodeResult() {

    }

    @Override
    public void loginResult(UserBean bean) {
        // The whole phone number is stored; Long.parseLong throws if its characters are not
        // digits.
        bean.setPhone(Long.parseLong(phoneEt.getText().toString()));
        AppHelper.getInstance().saveUser(bean,this);
        // An identity of 0 sends the user to identity selection without any push setup; any other
        // value resumes push and opens the main screen.
        if(bean.getIsIdentity() ==0){
            startActivity(new Intent(this,IdentitySelectActivity.class));
            finish();
        }else{
            JPushInterface.resumePush(this);
            String answerToken = bean.getAnswerToken();
            // The alias is the answer user id when an answer token is present, and the plain user
            // id otherwise.
            if(answerToken != null && !TextUtils.isEmpty(answerToken)){
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, bean.getAnswerUserId()));
            }else{
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, bean.getUserId()));
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void registerResult(UserBean userBean) {
        // Uses the same Long.parseLong conversion as loginResult, with the same failure on
        // non-digit characters.
        userBean.setPhone(Long.parseLong(phoneEt.getText().toString()));
        AppHelper.getInstance().saveUser(userBean,this);
        // A newly registered user always goes to identity selection, whatever the bean contains.
        startActivity(new Intent(this,IdentitySelectActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested; cancelling it stops onTick from
        // updating views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.commit_btn, R.id.get_verification_code_tv, R.id.user_agreement_tv, R.id.access_btn, R.id.access_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code_tv:
                if (isStartTimer) {
                    return;
                }
                if (phoneEt.getText().toString().length() != 11) {
                    ToastUtil.show(this, R.string.input_phone);
                    return;
                }
                // The type sent to the presenter is 2 in login mode and 1 in register mode.
                int type = isLogin ? 2 : 1;
                mPresenter.getVerificationCode(phoneEt.getText().toString(), type);
                if (countDownTimer == null) {
                    // With 1000 ms ticks, the first tick shows 60秒 because 60050 / 1000 is 60 in
                    // integer division; the next tick at about 59050 ms shows 59秒.
                    countDownTimer = new CountDownTimer(60050, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int second = (int) (millisUntilFinished / 1000);
                            getVerificationCodeTv.setText(second + "秒");
                        }

                        @Override
                        public void onFinish() {
                            getVerificationCodeTv.setText(R.string.get_verification_code);
                            isStartTimer = false;
                        }
                    };
                }
                // The countdown starts as soon as the request is handed to the presenter, without
                // waiting for verificationCodeResult, which is empty.
                isStartTimer = true;
                countDownTimer.start();
                break;
            case R.id.user_agreement_tv:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.access_btn:
                accessBtn.setSelected(!accessBtn.isSelected());
                break;
            case R.id.commit_btn:
                // In login mode the agreement toggle is not checked; only register mode requires
                // it to be selected.
                if (!accessBtn.isSelected() && !isLogin) {
                    ToastUtil.show(this, "请阅读并同意《用户注册及隐私政策》以进行" + (isLogin ? "登录" : "注册"));
                    return;
                }
                if (isLogin) {
                    mPresenter.login(phoneEt.getText().toString(), verificationCodeEt.getText().toString());
                } else {
                    mPresenter.register(phoneEt.getText().toString(), verificationCodeEt.getText().toString(), invitationCodeEt.getText().toString());
                }
                break;
        }
    }

    /**
     * Only code 6002 is retried: it re-posts MSG_SET_ALIAS with the same alias after 60 seconds.
     * Every other failure is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Logger.e("极光推送alias和tag设置成功=========" + alias);
                    break;
                case 6002:
                    Logger.e("Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Logger.e("Failed with errorCode = " + code);
            }

        }

    };
    /**
     * Created when the activity is constructed, so it handles messages on the main thread. Each
     * MSG_SET_ALIAS message carries the alias string in obj.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Tags are passed as null, and the result goes to mAliasCallback, which can
                    // schedule a retry through this same handler.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
                    Logger.e("Unhandled msg - " + msg.what);

            }
        }
    };


}
