/*
 * Base activity for screens that implement BaseContract.BaseView. On creation it makes the status
 * bar translucent and stores itself in activity. On each start it wires the optional back_iv image
 * to finish(). It also hides the soft keyboard when a tap lands outside a focused EditText. The
 * BaseView callbacks map to the inherited showDialog, dismissDialog and toast, so onLoading opens
 * the loading dialog and complete or showError closes it.
 */
package com.example.tellwin.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tellwin.R;
import com.example.tellwin.utils.StatusBarUtil;

/**
 * Activty 基类，定义了 View 层通用方法
 *
 */
public abstract class CpBaseActivty extends BaseActivity implements BaseContract.BaseView {

    /**
     * Holds this instance once onCreate has run, and is null before that.
     */
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this,false);
        activity=this;
    }

    /**
     * 初始化 View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initDatas();

    /**
     * 初始化 View 事件
     */
    protected abstract void initEvents();

    @Override
    public void setTitle(int titleId) {
        // Does nothing if the layout has no act_title_tv, so it must run after the content view is
        // set; setTitle(String) below behaves the same way.
        TextView textView=findViewById(R.id.act_title_tv);
        if (textView!=null){
            textView.setText(getResources().getString(titleId));
        }
    }

    public void setTitle(String title) {
        TextView textView=findViewById(R.id.act_title_tv);
        if (textView!=null){
            textView.setText(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up on every start, after a subclass's onCreate has set its layout. Setting the
        // listener again replaces the old one rather than adding a second.
        ImageView back=findViewById(R.id.back_iv);
        if (back!=null){
            back.setOnClickListener(v -> finish());
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the tap
        // still reaches its target after the keyboard is hidden.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 隐藏键盘  
                hideSoftKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //点击EditText之外的区域隐藏键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Bounds use window coordinates, matching the event's, and the edges count as outside.
            // Example: an EditText at (100, 200) sized 300 by 80 spans x 100..400 and y 200..280.
            // A tap at (250, 240) returns false and keeps the keyboard; one at (250, 300) returns
            // true.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left
                            + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void hideSoftKeyboard() {
        View decorView = getWindow().peekDecorView();  
        if (decorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    @Override
    public void onLoading() {
        showDialog();
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void showError() {
        dismissDialog();
        toast(getResources().getString(R.string.system_error));
    }

    @Override
    public void showToast(String des) {
        toast(des);
    }
}
