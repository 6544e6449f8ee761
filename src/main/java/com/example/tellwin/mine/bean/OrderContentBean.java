package com.example.tellwin.mine.bean;

import java.util.List;

/**
 * Payload of getOrderList: one page of orders.
 */
public class OrderContentBean {
    private List<OrderDetailBean> list;
    // size of the whole list, all pages
    private int total;

    public List<OrderDetailBean> getList() {
        return list;
    }

    public void setList(List<OrderDetailBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
