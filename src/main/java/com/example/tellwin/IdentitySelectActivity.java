/*
 * Lets a signed-in user choose an identity. Tapping the student row sends "1" to the injected
 * presenter and the teacher row sends "2". When the presenter reports success, the activity
 * resumes push, sets the push alias to the user id, and marks and saves the stored user through
 * AppHelper. It then replaces itself with MainActivity.
 */
package com.example.tellwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.mine.contract.IdentitySelectContract;
import com.example.tellwin.mine.presenter.IdentitySelectPresenter;

import javax.inject.Inject;

public class IdentitySelectActivity extends CpBaseActivty implements IdentitySelectContract.View{

    @BindView(R.id.student_ll)
    LinearLayout studentLl;
    @BindView(R.id.teacher_ll)
    LinearLayout teacherLl;
    @Inject
    IdentitySelectPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_select);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        // Injection must come before attachView, because mPresenter stays null until inject runs.
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initDatas() {
        setTitle(R.string.identity_select);
    }

    @OnClick({R.id.student_ll, R.id.teacher_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.student_ll:
                mPresenter.selectIdentity("1");
                break;
            case R.id.teacher_ll:
                mPresenter.selectIdentity("2");
                break;
        }
    }

    @Override
    public void selectIdentitySuccess() {
        UserBean userBean=AppHelper.getInstance().getUser();
        JPushInterface.resumePush(this);
        // The int argument is JPush's sequence number, taken from the phone's int value; the alias
        // is the user id.
        JPushInterface.setAlias(this,userBean.getPhone().intValue(),userBean.getUserId());

        // saveUser persists the flag, so init finds it on the next launch.
        userBean.setIsIdentity(1);
        AppHelper.getInstance().saveUser(userBean,this);
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        // finish keeps this screen out of the back stack once MainActivity opens.
        finish();
    }
}
