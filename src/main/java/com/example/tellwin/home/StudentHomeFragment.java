/*
 * Shows a home question list fed by the backend and a line of live counts fed by EventBus. The
 * fragment injects its API, builds a plain text list, and stays registered with EventBus while its
 * view exists. load() runs whenever the fragment resumes or is shown again, and it replaces both
 * the question list and the adapter rows. A tap maps the row position back into questions, so the
 * question id can be passed to the detail screen.
 */
package com.example.tellwin.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseFragment;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.act.QuestionDetailActivity;
import com.example.tellwin.home.bean.HomeNumberBean;
import com.example.tellwin.home.bean.QuestionBean;
import com.example.tellwin.home.bean.QuestionContentBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页: the live numbers (HomeNumberBean, posted by CallService from the WebSocket) and the home
 * question list, newest first; an item opens QuestionDetailActivity.
 */
public class StudentHomeFragment extends CpBaseFragment {

    @Inject
    TwjfApi api;
    private TextView numberTv;
    private ArrayAdapter<String> adapter;
    private final List<QuestionBean> questions = new ArrayList<>();

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        // Injection must come first, because onResume runs after view creation and calls load(),
        // which needs api.
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        View root = inflater.inflate(R.layout.activity_list, container, false);
        root.findViewById(R.id.back_iv).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.act_title_tv)).setText(R.string.home);
        numberTv = root.findViewById(R.id.info_tv);
        ListView listView = root.findViewById(R.id.list_lv);
        // load() fills questions and the adapter in the same order, so a row's position is also
        // its index in questions.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(getContext(), QuestionDetailActivity.class).putExtra("question", questions.get(position).getQuestionId())));
        // Registered here and unregistered in onDestroyView, so each created view holds exactly
        // one registration.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Covers show and hide switching, where onResume is not called again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            load();
        }
    }

    private void load() {
        TwjfApi.call(api.getApiService().indexQuestionList("1", "20", null), new SimpleCallback<QuestionContentBean>() {
            @Override
            public void onSuccess(QuestionContentBean content) {
                // Both lists are cleared before filling, so a reload replaces the rows. For a
                // question titled A, with grade G, subject S and time T, the row reads A, then a
                // line break, then "G S  T".
                questions.clear();
                questions.addAll(content.getList());
                adapter.clear();
                for (QuestionBean q : questions) {
                    adapter.add(q.getTitle() + "\n" + q.getGradeName() + " " + q.getSubjectName() + "  " + q.getCreateTime());
                }
            }
        });
    }

    @Subscribe
    public void onEvent(HomeNumberBean bean) {
        // Each push replaces the whole line; for example, 3 online and 7 open gives 在线解答老师 3
        // 人，待解答问题 7 个.
        numberTv.setText("在线解答老师 " + bean.getOnlineNumber() + " 人，待解答问题 " + bean.getQuestionNumber() + " 个");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
