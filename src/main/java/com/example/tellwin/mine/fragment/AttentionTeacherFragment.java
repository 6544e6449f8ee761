/*
 * Shows the teachers the user follows in the shared activity_list layout. The view is inflated
 * with its back-button bar hidden, then load fetches the list once and MineCalls.show fills the
 * heading and one nickname row per teacher. A subclass overrides only load to show a different
 * list in the same view.
 */
package com.example.tellwin.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseFragment;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.bean.AttentionTeacherContentBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import static com.example.tellwin.api.TwjfApi.call;
import static com.example.tellwin.mine.presenter.MineCalls.show;

/**
 * 关注的老师 (my/myFollow relationType 1); AttentionQuestionFragment reuses the view with its own load.
 */
public class AttentionTeacherFragment extends CpBaseFragment {

    @Inject
    TwjfApi api;
    /**
     * Kept so the asynchronous load callback can fill the layout after onCreateRootView has
     * returned.
     */
    View root;

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        // Injection must come before load, which reads api.
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        root = inflater.inflate(R.layout.activity_list, container, false);
        // the tabs' activity has the title bar
        ((View) root.findViewById(R.id.back_iv).getParent()).setVisibility(View.GONE);
        // Runs after root is assigned, because the callback writes into root.
        load();
        return root;
    }

    void load() {
        call(api.getApiService().getAttentionTeacherList("1", "1", "50"), new SimpleCallback<AttentionTeacherContentBean>() {
            @Override
            public void onSuccess(AttentionTeacherContentBean content) {
                List<String> rows = new ArrayList<>();
                for (AttentionTeacherContentBean.TeacherBean t : content.getList()) {
                    rows.add(t.getNickName());
                }
                // An empty list gets a no-teachers heading; otherwise the heading carries the
                // total from the response rather than the row count.
                show(root, rows.isEmpty() ? "还没有关注的老师" : "关注的老师（" + content.getTotal() + "）", rows);
            }
        });
    }
}
