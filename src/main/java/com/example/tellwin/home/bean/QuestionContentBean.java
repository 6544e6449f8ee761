package com.example.tellwin.home.bean;

import java.util.List;

/**
 * Payload of indexQuestionList and search: one page of questions.
 */
public class QuestionContentBean {
    private List<QuestionBean> list;
    // size of the whole list, all pages
    private int total;

    public List<QuestionBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
