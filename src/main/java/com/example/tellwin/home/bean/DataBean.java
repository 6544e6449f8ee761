/*
 * Holds one nullable Integer, isCanAdd, which stays null until its setter runs.
 */
package com.example.tellwin.home.bean;

public class DataBean {


    private Integer isCanAdd;

    public Integer getIsCanAdd() {
        return isCanAdd;
    }

    public void setIsCanAdd(Integer isCanAdd) {
        this.isCanAdd = isCanAdd;
    }
}
