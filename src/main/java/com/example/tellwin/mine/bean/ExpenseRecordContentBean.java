package com.example.tellwin.mine.bean;

import java.util.List;

/**
 * Payload of myAccount: the balance and one page of account records.
 */
public class ExpenseRecordContentBean {
    private String balance;
    private List<RecordBean> list;
    // size of the whole list, all pages
    private int total;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<RecordBean> getList() {
        return list;
    }

    public void setList(List<RecordBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One account record.
     */
    public static class RecordBean {
        private String title;
        // signed, e.g. "-3"
        private String amount;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
