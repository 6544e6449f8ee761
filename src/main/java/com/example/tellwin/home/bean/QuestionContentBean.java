package com.example.tellwin.home.bean;

import java.util.List;

/**
 * Payload of indexQuestionList and search: one page of questions.
 */
public class QuestionContentBean {
    /**
     * Null if the JSON has no list key.
     */
    private List<QuestionBean> list;

    public List<QuestionBean> getList() {
        return list;
    }
}
