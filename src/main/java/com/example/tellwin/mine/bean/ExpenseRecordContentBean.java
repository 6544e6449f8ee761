package com.example.tellwin.mine.bean;

import java.util.List;

/**
 * Payload of myAccount: the balance and one page of account records.
 */
public class ExpenseRecordContentBean {
    /**
     * Kept as text, so it is shown exactly as the server formats it.
     */
    private String balance;
    private List<RecordBean> list;
    // size of the whole list, all pages
    private int total;

    public String getBalance() {
        return balance;
    }

    public List<RecordBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class RecordBean {
        private String title;
        // signed, e.g. "-3"
        private String amount;
        /**
         * Shown as sent, without parsing.
         */
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
