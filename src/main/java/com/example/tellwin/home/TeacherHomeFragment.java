/*
 * Lists open orders for an answerer to take. refresh() loads them into an adapter whose rows are
 * built in code, each with a take button. After every load it posts AnswerQuestionListEvent(false,
 * true), so MainActivity schedules the next refresh. Taking an order sends its orderId and then
 * calls refresh(), which requests another timed load in turn. Creating the view does not load
 * anything; refresh() must be called first.
 */
package com.example.tellwin.home;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseFragment;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.event.AnswerQuestionListEvent;
import com.example.tellwin.home.bean.ListContentBean;
import com.example.tellwin.home.bean.QuestionBean;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 解答抢单列表: the open orders, each with a button that takes it (the first answerer gets it).
 */
public class TeacherHomeFragment extends CpBaseFragment {

    @Inject
    TwjfApi api;
    private TextView infoTv;
    private ArrayAdapter<QuestionBean> adapter;

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        View root = inflater.inflate(R.layout.activity_list, container, false);
        root.findViewById(R.id.back_iv).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.act_title_tv)).setText(R.string.answer_);
        infoTv = root.findViewById(R.id.info_tv);
        // Resource id 0 is passed because getView builds each row itself and never inflates a
        // layout.
        adapter = new ArrayAdapter<QuestionBean>(getContext(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                QuestionBean q = getItem(position);
                // A new row is made on every call, and the padding values are in pixels.
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(32, 16, 32, 16);
                TextView text = new TextView(getContext());
                text.setText(q.getTitle() + "\n" + q.getGradeName() + " " + q.getSubjectName());
                // Zero width with weight 1 lets the text take whatever space the button leaves.
                row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                Button take = new Button(getContext());
                take.setText("抢单");
                // q is captured per row, so each button takes the order shown beside it.
                take.setOnClickListener(v -> take(q));
                row.addView(take);
                return row;
            }
        };
        ((ListView) root.findViewById(R.id.list_lv)).setAdapter(adapter);
        return root;
    }

    /**
     * 刷新抢单列表; after each load MainActivity is asked for the next timed refresh.
     */
    public void refresh() {
        TwjfApi.call(api.getApiService().getAnswerQuestionList("1", "20"), new SimpleCallback<ListContentBean>() {
            @Override
            public void onSuccess(ListContentBean content) {
                adapter.clear();
                // The header uses total, which counts all pages, not the rows on this page. With
                // total 45 and 20 rows it reads 待解答问题 45 个; with total 0 it reads 暂无待解答的问题.
                adapter.addAll(content.getList());
                infoTv.setText(content.getTotal() == 0 ? "暂无待解答的问题" : "待解答问题 " + content.getTotal() + " 个");
            }

            @Override
            public void onComplete() {
                // Posted from onComplete rather than onSuccess, so the timed refresh is requested
                // after each completed load.
                EventBus.getDefault().post(new AnswerQuestionListEvent(false, true));
            }
        });
    }

    /** A refused take (already taken) is toasted by BaseObserver; either way the list is loaded again. */
    private void take(QuestionBean q) {
        JsonObject json = new JsonObject();
        // The body holds only orderId and is sent as JSON through TwjfApi.body.
        json.addProperty("orderId", q.getOrderId());
        TwjfApi.call(api.getApiService().sendOrder(TwjfApi.body(json)), new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                toast("接单成功，请到我的订单中查看");
            }

            @Override
            public void onComplete() {
                // refresh() here also posts the timer event, so taking an order requests another
                // timed reload.
                refresh();
            }
        });
    }
}
