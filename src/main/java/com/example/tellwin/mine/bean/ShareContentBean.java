package com.example.tellwin.mine.bean;

import java.util.List;

/**
 * Payload of shareList: one page of the users this user invited.
 */
public class ShareContentBean {
    /**
     * Holds only the current page, while total counts all of them.
     */
    private List<ShareBean> list;
    // size of the whole list, all pages
    private int total;

    public List<ShareBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ShareBean {
        /**
         * May be null, and the share record row then leaves it out.
         */
        private String phone;
        private String nickName;
        private String createTime;
        // credits this share earned
        private int integral;

        public String getPhone() {
            return phone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
