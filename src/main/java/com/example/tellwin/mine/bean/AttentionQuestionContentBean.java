package com.example.tellwin.mine.bean;

import java.util.List;
import com.example.tellwin.home.bean.QuestionBean;

/**
 * Payload of getAttentionQuestionList: one page of followed questions.
 */
public class AttentionQuestionContentBean {
    /**
     * Holds only the current page; comparing its size with total tells whether more pages exist.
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
