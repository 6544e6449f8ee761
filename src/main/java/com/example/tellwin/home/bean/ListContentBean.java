package com.example.tellwin.home.bean;

import java.util.List;

/**
 * Payload of getAnswerQuestionList: one page of open orders to take.
 */
public class ListContentBean {
    /**
     * Holds at most the requested page size; total may be larger.
     */
    private List<QuestionBean> list;
    // size of the whole list, all pages
    private int total;

    public List<QuestionBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
