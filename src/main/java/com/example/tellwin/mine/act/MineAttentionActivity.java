/*
 * Hosts two tabs inside the shared list layout. initViews takes the list view out and puts a
 * FragmentTabMenuView in its place, with the teacher and question fragments registered on it.
 * initDatas then opens the first tab. onCreate must call initViews before initDatas, because
 * initDatas uses the tab menu that initViews creates.
 */
package com.example.tellwin.mine.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.mine.fragment.AttentionQuestionFragment;
import com.example.tellwin.mine.fragment.AttentionTeacherFragment;
import com.example.tellwin.view.FragmentTabMenuView;

/**
 * 我的关注: two tabs, the followed teachers and the followed questions.
 */
public class MineAttentionActivity extends CpBaseActivty {

    FragmentTabMenuView tabMenu;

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
        setTitle("我的关注");
        View list = findViewById(R.id.list_lv);
        ViewGroup root = (ViewGroup) list.getParent();
        // The tab menu goes into the list's former parent, so it takes the list's place. The info
        // text is hidden because the tabs need no header.
        root.removeView(list);
        findViewById(R.id.info_tv).setVisibility(View.GONE);
        tabMenu = new FragmentTabMenuView(this, null);
        // Android saves a view's state only when the view has an id.
        tabMenu.setId(R.id.tabmenu);
        root.addView(tabMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabMenu.addMenu("老师", R.mipmap.icon_product_inactive, R.mipmap.icon_product_active, AttentionTeacherFragment.class);
        tabMenu.addMenu("问题", R.mipmap.icon_social_inactive, R.mipmap.icon_question_active, AttentionQuestionFragment.class);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initDatas() {
        // Selects tab 0 through the activity's support fragment manager. addMenu registered the
        // teacher tab first.
        tabMenu.refreshMenuViewAt(getSupportFragmentManager(), 0);
    }
}
