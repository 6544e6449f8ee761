package com.example.tellwin.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.tellwin.base.CpBaseFragment;

/**
 * 解答抢单列表
 */
public class TeacherHomeFragment extends CpBaseFragment {

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        return new FrameLayout(getContext());
    }

    /**
     * 刷新抢单列表
     */
    public void refresh() {
    }
}
