/*
 * Base screen for the app's activities. onCreate records the activity in MainApplication's list
 * and builds a LoadingDialog, and onDestroy removes the activity again, so the list holds each
 * screen between those two callbacks. Subclasses get helpers for toasts, the soft keyboard, screen
 * width, status bar height and the loading dialog.
 */
package com.example.tellwin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.MainApplication;
import com.example.tellwin.utils.ToastUtil;
import com.example.tellwin.view.LoadingDialog;

import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must stay paired with removeActivity in onDestroy. BaseObserver walks this list to
        // finish every open screen when the login expires, and it starts the login screen from the
        // last entry.
        MainApplication.addActivity(this);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    public int getDisplayWidth() {
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public void toast(String msg) {
        ToastUtil.show(MainApplication.getContext(), msg);
    }

    public void hideSoftKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard() {

        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Reads the status_bar_height id from the platform's internal dimen class by reflection and
     * converts it to pixels. Any failure (class or field not found, access denied, parse error) is
     * printed and the method returns 0, so callers must accept 0 as a possible height.
     */
    public int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void showDialog() {
        LogUtils.i("showDialog");
        // loadingDialog is only created in onCreate, so calling this before onCreate dereferences
        // null. dismissDialog checks for null and is safe to call at any time.
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();

            LogUtils.i("dismissDialog");
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }


}
