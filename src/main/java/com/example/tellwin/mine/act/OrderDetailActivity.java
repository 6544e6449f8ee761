/*
 * Loads the order whose id comes in the "order" extra. show writes the text summary, rebuilds the
 * attachment rows and decides whether the call button appears. files, photos and the adapter rows
 * are rebuilt together, so a clicked row position indexes files, and a photo's place in photos is
 * the start index passed to PhotoActivity. While registered between onCreate and onDestroy, an
 * OrderDetailEvent reruns the load.
 */
package com.example.tellwin.mine.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellwin.AppHelper;
import com.example.tellwin.MainApplication;
import com.example.tellwin.MediaActivity;
import com.example.tellwin.PhotoActivity;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.event.OrderDetailEvent;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.mine.bean.OrderDetailBean;
import com.example.tellwin.question.act.AnswerActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情（"order" 为订单号）：标题、内容、状态、费用和附件（图片、语音）；
 * 接了这单的解答人在订单结束前可以呼叫提问人。OrderDetailEvent 刷新
 */
public class OrderDetailActivity extends CpBaseActivty {

    @Inject
    TwjfApi api;

    /**
     * Set by each successful load. The call button passes this whole bean to AnswerActivity.
     */
    private OrderDetailBean order;
    /**
     * Parallel to the adapter rows, with one entry per row.
     */
    private final List<OrderDetailBean.OrderFileBean> files = new ArrayList<>();
    /**
     * Holds only photo URLs, in attachment order; PhotoActivity receives them as its full gallery.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listLv;
    private TextView infoTv;
    private TextView callBtn;

    /**
     * 0 待接单, 1 已接单, 2 已结束
     */
    public static String state(int status) {
        // Any status other than 0 or 1, including an unexpected value, reads as 已结束.
        // OrderListActivity uses this as well.
        return status == 0 ? "待接单" : status == 1 ? "已接单" : "已结束";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Paired with unregister in onDestroy. While registered, onEvent reloads the order.
        EventBus.getDefault().register(this);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        setTitle("订单详情");
        infoTv = findViewById(R.id.info_tv);
        callBtn = findViewById(R.id.action_btn);
        callBtn.setText("呼叫提问人");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listLv = findViewById(R.id.list_lv);
        listLv.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        callBtn.setOnClickListener(v -> startActivity(new Intent(this, AnswerActivity.class).putExtra("order", order)));
        listLv.setOnItemClickListener((parent, view, position, id) -> {
            OrderDetailBean.OrderFileBean file = files.get(position);
            // Type "1" opens the photo viewer at this photo's index in photos; any other type
            // plays the URL as media. indexOf returns the first match, so a URL that appears twice
            // opens at its first copy.
            if ("1".equals(file.getFileType())) {
                startActivity(new Intent(this, PhotoActivity.class).putStringArrayListExtra("photo_path", photos)
                        .putExtra("position", photos.indexOf(file.getFileUrl())));
            } else {
                startActivity(new Intent(this, MediaActivity.class).putExtra("media_path", file.getFileUrl()));
            }
        });
    }

    @Override
    protected void initDatas() {
        TwjfApi.call(api.getApiService().getOrderDetail(getIntent().getStringExtra("order")), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean bean) {
                show(bean.getOrderDetails());
            }
        });
    }

    private void show(OrderDetailBean o) {
        order = o;
        // A null fee leaves the fee line out. For example, fee "30" with 20 minutes adds 费用：30
        // 元（20 分钟）.
        infoTv.setText(o.getTitle() + "\n" + o.getContent() + "\n" + o.getGradeName() + " " + o.getSubjectName()
                + "\n状态：" + state(o.getStatus()) + (o.getFee() == null ? "" : "\n费用：" + o.getFee() + " 元（" + o.getMinutes() + " 分钟）"));
        // The lists are cleared first because every event-driven reload calls show again.
        files.clear();
        photos.clear();
        adapter.clear();
        if (o.getOrderFileList() != null) {
            for (OrderDetailBean.OrderFileBean f : o.getOrderFileList()) {
                boolean photo = "1".equals(f.getFileType());
                if (photo) {
                    photos.add(f.getFileUrl());
                }
                files.add(f);
                // Photos and voices are numbered separately, and the voice count is files minus
                // photos. For photo, voice, photo, the rows read 图片 1, 语音 1, 图片 2.
                adapter.add(photo ? "图片 " + photos.size() : "语音 " + (files.size() - photos.size()));
            }
        }
        // Visible only to the signed-in answerer who took this order, and only while its status is
        // 1.
        boolean taker = "answer".equals(MainApplication.Identity) && o.getStatus() == 1
                && AppHelper.getInstance().getUserId().equals(o.getAnswerUserId());
        callBtn.setVisibility(taker ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(OrderDetailEvent event) {
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
