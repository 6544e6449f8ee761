/*
 * Fetches the orders and lists each one as its title followed by its state. orders is kept
 * parallel to the adapter rows, so a click opens OrderDetailActivity with that row's order id.
 * While registered between onCreate and onDestroy, an OrderListEvent reruns the fetch.
 */
package com.example.tellwin.mine.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.event.OrderListEvent;
import com.example.tellwin.mine.bean.OrderContentBean;
import com.example.tellwin.mine.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单：提问的订单，解答人身份时为接的订单；点击进入订单详情，OrderListEvent 刷新
 */
public class OrderListActivity extends CpBaseActivty {

    @Inject
    TwjfApi api;

    /**
     * Index-aligned with the adapter rows and rebuilt on each successful fetch.
     */
    private final List<OrderDetailBean> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        EventBus.getDefault().register(this);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        setTitle("我的订单");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listLv = findViewById(R.id.list_lv);
        listLv.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        listLv.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, OrderDetailActivity.class)
                .putExtra("order", orders.get(position).getOrderId())));
    }

    @Override
    protected void initDatas() {
        TwjfApi.call(api.getApiService().getOrderList("", "1", "100"), new SimpleCallback<OrderContentBean>() {
            @Override
            public void onSuccess(OrderContentBean bean) {
                // Both lists are cleared together, so a refresh adds no duplicate rows and
                // positions stay aligned. The header then shows the server's total, which counts
                // all orders and can exceed the rows listed. An empty response shows 暂无订单 instead.
                orders.clear();
                adapter.clear();
                for (OrderDetailBean o : bean.getList()) {
                    orders.add(o);
                    adapter.add(o.getTitle() + "    " + OrderDetailActivity.state(o.getStatus()));
                }
                ((TextView) findViewById(R.id.info_tv)).setText(orders.isEmpty() ? "暂无订单" : "共 " + bean.getTotal() + " 单");
            }
        });
    }

    @Subscribe
    public void onEvent(OrderListEvent event) {
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
