/*
 * Base fragment that implements BaseContract.BaseView by sharing the host's loading dialog. In
 * onCreateView it takes loadingDialog from a BaseActivity host and builds its own LoadingDialog
 * only when none is available. The callbacks, keyboard helpers and startActivity overloads all act
 * through the host activity or context, so the fragment must be attached when they are called.
 */
package com.example.tellwin.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.R;
import com.example.tellwin.view.LoadingDialog;

/**
 * Fragment 基类，定义了 View 层通用方法
 */
public abstract class CpBaseFragment extends BaseFragment implements BaseContract.BaseView {

    /**
     * Set in onCreateView. showDialog has no null check, so it only works after that point, while
     * dismissDialog skips the call when this is unset.
     */
    private LoadingDialog loadingDialog;

    protected Handler handler=new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity=getActivity();
        // Sharing the host's instance means a fragment's dismiss also closes a dialog the activity
        // opened.
        if (activity instanceof BaseActivity)
        loadingDialog=((BaseActivity)activity).loadingDialog;
        if (loadingDialog==null)
        loadingDialog=new LoadingDialog(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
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

    @Override
    public void hideSoftKeyboard() {
        View decorView = getActivity().getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
     * shown hides it.
     */
    public void showSoftKeyboard(){
        View decorView = getActivity().getWindow().peekDecorView();
        if (decorView != null) {
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
        }
    }

    public void showDialog() {
        LogUtils.i("showDialog");
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            LogUtils.i("dismissDialog");
        }
    }

    /**
     *  启动页面
     */
    public void startActivity(Class<?> cls){
        startActivity(new Intent(getContext(),cls));
    }

    /**
     *  启动页面
     */
    public void startActivity(Bundle bundle, Class<?> cls){
        // Extras from bundle are copied into the explicit intent before launch.
        Intent intent=new Intent(getContext(),cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
