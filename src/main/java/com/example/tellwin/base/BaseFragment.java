/*
 * Gives fragments a one-method view hook, plus helpers that reach the host activity and show
 * toasts.
 */
package com.example.tellwin.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.tellwin.MainApplication;
import com.example.tellwin.utils.ToastUtil;

/**
 * Base of all fragments: subclasses build their view in onCreateRootView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state bundle is not passed on to onCreateRootView.
        return onCreateRootView(inflater, container);
    }

    public abstract View onCreateRootView(LayoutInflater inflater, ViewGroup container);

    public BaseActivity getBaseActivity() {
        // The cast fails if the host is not a BaseActivity, and the result is null while the
        // fragment is not attached.
        return (BaseActivity) getActivity();
    }

    public void toast(String msg) {
        // Uses MainApplication's context, not the fragment's own.
        ToastUtil.show(MainApplication.getContext(), msg);
    }
}
