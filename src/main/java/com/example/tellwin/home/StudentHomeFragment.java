package com.example.tellwin.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.tellwin.base.CpBaseFragment;

/**
 * 首页
 */
public class StudentHomeFragment extends CpBaseFragment {

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        return new FrameLayout(getContext());
    }
}
