/*
 * Injects the API in initViews. initDatas then requests the share records and, on success, turns
 * each record into a two-line row. The rows and a header with the total go to MineCalls.show,
 * which builds the list.
 */
package com.example.tellwin.mine.act;

import android.os.Bundle;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.bean.ShareContentBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import static com.example.tellwin.api.TwjfApi.call;
import static com.example.tellwin.mine.presenter.MineCalls.show;

/**
 * 分享记录: the credits earned by shares and by registrations with one's invitation code (my/shareList).
 */
public class ShareRecordActivity extends CpBaseActivty {

    @Inject
    TwjfApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        setTitle("分享记录");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initDatas() {
        // The header's total counts all records, so it can exceed the rows in this response.
        call(api.getApiService().shareList("1", "50"), new SimpleCallback<ShareContentBean>() {
            @Override
            public void onSuccess(ShareContentBean content) {
                List<String> rows = new ArrayList<>();
                for (ShareContentBean.ShareBean s : content.getList()) {
                    // A null phone is left out. For a record worth 5 credits, the first line ends
                    // in "+5" and the next line holds the creation time.
                    rows.add(s.getNickName() + (s.getPhone() == null ? "" : " " + s.getPhone()) + "  +"
                            + s.getIntegral() + "\n" + s.getCreateTime());
                }
                show(ShareRecordActivity.this, "共 " + content.getTotal() + " 条记录", rows);
            }
        });
    }
}
