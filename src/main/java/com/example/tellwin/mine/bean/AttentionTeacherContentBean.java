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

    public void setList(List<TeacherBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A followed answerer.
     */
    public static class TeacherBean {
        private String userId;
        private String nickName;
        private String headPic;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
