package com.example.tellwin.mine.bean;

import java.util.List;

/**
 * Payload of shareList: one page of the users this user invited.
 */
public class ShareContentBean {
    private List<ShareBean> list;
    // size of the whole list, all pages
    private int total;

    public List<ShareBean> getList() {
        return list;
    }

    public void setList(List<ShareBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One invited user.
     */
    public static class ShareBean {
        private String phone;
        private String nickName;
        private String createTime;
        // credits this share earned
        private int integral;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
