package com.example.tellwin.mine.bean;

import java.util.List;

/**
 * Payload of getAttentionTeacherList: one page of followed answerers.
 */
public class AttentionTeacherContentBean {
    private List<TeacherBean> list;
    // size of the whole list, all pages
    private int total;

    public List<TeacherBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Only the nickname is kept from each entry.
     */
    public static class TeacherBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
