package com.example.tellwin.mine.bean;

import java.util.List;

/**
 * Payload of getOrderList: one page of orders.
 */
public class OrderContentBean {
    /**
     * Holds only the current page, while total counts all of them.
     */
    private List<OrderDetailBean> list;
    // size of the whole list, all pages
    private int total;

    public List<OrderDetailBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
