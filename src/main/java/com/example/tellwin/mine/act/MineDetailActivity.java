/*
 * Serves two modes, chosen once from the intent: editing the nickname, or applying as an answerer.
 * initViews injects the API, fixes the mode and adds a name field to the list layout. initDatas
 * fills the texts for the mode; when applying, it also loads the qualification choices into the
 * list. The action button then posts the name, plus the checked qualification when applying. The
 * list's checked row indexes into qualifications, which only that load fills.
 */
package com.example.tellwin.mine.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.common.Common;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.mine.bean.QualificationBean;
import com.example.tellwin.mine.bean.UserContentBean;
import com.example.tellwin.mine.bean.UserInfo;

import java.util.List;

import javax.inject.Inject;

import static com.example.tellwin.mine.presenter.MineCalls.body;
import static com.example.tellwin.api.TwjfApi.call;

/**
 * 个人资料 / 申请解答人: "userInfo" (UserContentBean) edits the nickname; "type" 10007 sends the answerer
 * application (real name and a qualification). Either success answers result code 10006.
 */
public class MineDetailActivity extends CpBaseActivty {

    @Inject
    TwjfApi api;
    /**
     * Fixed in initViews; the click handler and initDatas read it to pick the mode.
     */
    private boolean apply;
    private EditText nameEt;
    private ListView listLv;
    private List<QualificationBean> qualifications;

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
        // Injection has to come first because the click handler and initDatas both call api.
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        apply = getIntent().getIntExtra("type", 0) == Common.ApplyAnswer;
        nameEt = new EditText(this);
        // Converts 16 dp to pixels. At density 2.0 this gives 32 px, used as the left and right
        // margins.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The field is then inserted as
        // child index 2 of the info text's parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(pad, 0, pad, 0);
        ((ViewGroup) findViewById(R.id.info_tv).getParent()).addView(nameEt, 2, params);
        listLv = findViewById(R.id.list_lv);
        findViewById(R.id.action_btn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.action_btn).setOnClickListener(v -> {
            String name = nameEt.getText().toString().trim();
            // Returns -1 (ListView.INVALID_POSITION) when no row is checked. It also returns -1 in
            // edit mode, where the list never gets a choice mode.
            int checked = listLv.getCheckedItemPosition();
            // Both requests share this callback. On success it shows the toast for the mode,
            // returns MineDetailResultCode to the caller and closes the screen.
            SimpleCallback<Object> done = new SimpleCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    toast(apply ? "申请已提交，请等待审核" : "保存成功");
                    setResult(Common.MineDetailResultCode);
                    finish();
                }
            };
            if (apply) {
                // With no row checked, the id sent is empty. Otherwise the checked position maps
                // to the same index in qualifications, the list that backs the adapter. The
                // trimmed name is sent even when it is empty.
                String id = checked < 0 ? "" : qualifications.get(checked).getQualificationsId();
                call(api.getApiService().applyAnswer(body("realName", name, "qualificationsId", id)), done);
            } else {
                call(api.getApiService().updateUserInfo(body("nickName", name)), done);
            }
        });
    }

    @Override
    protected void initDatas() {
        TextView infoTv = findViewById(R.id.info_tv);
        ((TextView) findViewById(R.id.action_btn)).setText(apply ? "提交申请" : "保存");
        if (!apply) {
            // Edit mode reads the userInfo extra. The mobile number appears only as text, and the
            // nickname seeds the editable field.
            UserInfo info = ((UserContentBean) getIntent().getSerializableExtra("userInfo")).getUserInfo();
            setTitle("个人资料");
            infoTv.setText("手机号：" + info.getMobile() + "\n昵称");
            nameEt.setText(info.getNickName());
            return;
        }
        setTitle("申请解答人");
        infoTv.setText("请填写真实姓名并选择资质");
        nameEt.setHint("真实姓名");
        // Single choice lets exactly one row be checked, and the click handler reads that row
        // back.
        listLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        call(api.getApiService().getQualificationsList(), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean content) {
                // ArrayAdapter renders each QualificationBean through its toString, which returns
                // the qualification name.
                qualifications = content.getQualificationsList();
                listLv.setAdapter(new ArrayAdapter<>(MineDetailActivity.this,
                        android.R.layout.simple_list_item_single_choice, qualifications));
            }
        });
    }
}
