/*
 * Lists the questions the user follows by overriding only load, so the parent's inflation and
 * hidden title bar are reused and the request runs once when the view is created.
 */
package com.example.tellwin.mine.fragment;

import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.QuestionBean;
import com.example.tellwin.mine.bean.AttentionQuestionContentBean;

import java.util.ArrayList;
import java.util.List;

import static com.example.tellwin.api.TwjfApi.call;
import static com.example.tellwin.mine.presenter.MineCalls.show;

/**
 * 关注的问题 (my/myFollow relationType 2).
 */
public class AttentionQuestionFragment extends AttentionTeacherFragment {

    @Override
    void load() {
        call(api.getApiService().getAttentionQuestionList("2", "1", "50"), new SimpleCallback<AttentionQuestionContentBean>() {
            @Override
            public void onSuccess(AttentionQuestionContentBean content) {
                List<String> rows = new ArrayList<>();
                for (QuestionBean q : content.getList()) {
                    // Each question becomes one text row: the title, then a second line with grade
                    // and subject.
                    rows.add(q.getTitle() + "\n" + q.getGradeName() + " " + q.getSubjectName());
                }
                // The heading count comes from getTotal, not from the number of rows, so the two
                // can differ.
                show(root, rows.isEmpty() ? "还没有关注的问题" : "关注的问题（" + content.getTotal() + "）", rows);
            }
        });
    }
}
