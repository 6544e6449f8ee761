/*
 * Injects the API in initViews. initDatas then fetches the account and, on success, passes
 * MineCalls.show a header with the balance and a row per record.
 */
package com.example.tellwin.mine.act;

import android.os.Bundle;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.mine.bean.ExpenseRecordContentBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import static com.example.tellwin.api.TwjfApi.call;
import static com.example.tellwin.mine.presenter.MineCalls.show;

/**
 * 我的钱包: the balance and the account records (my/myAccount).
 */
public class WalletActivity extends CpBaseActivty {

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
        setTitle("我的钱包");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initDatas() {
        call(api.getApiService().myAccount("1", "50"), new SimpleCallback<ExpenseRecordContentBean>() {
            @Override
            public void onSuccess(ExpenseRecordContentBean content) {
                List<String> rows = new ArrayList<>();
                for (ExpenseRecordContentBean.RecordBean r : content.getList()) {
                    // Each row holds the title, two spaces and the signed amount, then the time on
                    // the next line. A charge of "-3" therefore shows with its minus sign.
                    rows.add(r.getTitle() + "  " + r.getAmount() + "\n" + r.getCreateTime());
                }
                // The total in parentheses counts all records, so it can exceed the rows listed
                // here.
                show(WalletActivity.this, "余额：" + content.getBalance() + " 元\n账户记录（" + content.getTotal() + "）", rows);
            }
        });
    }
}
