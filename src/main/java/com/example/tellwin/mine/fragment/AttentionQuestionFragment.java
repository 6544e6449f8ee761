package com.example.tellwin.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.tellwin.base.CpBaseFragment;

/**
 * 关注的问题
 */
public class AttentionQuestionFragment extends CpBaseFragment {

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        return new FrameLayout(getContext());
    }
}
