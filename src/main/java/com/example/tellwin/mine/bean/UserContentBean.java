package com.example.tellwin.mine.bean;

import java.io.Serializable;

/**
 * Payload of getUserInfo.
 */
public class UserContentBean implements Serializable {
    /**
     * Serializable so MineDetailActivity can read it from the "userInfo" extra, which requires
     * UserInfo to stay Serializable too.
     */
    private UserInfo userInfo;
    // answerer application: null none, "0" waiting, "1" approved, "2" refused
    private String audits;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getAudits() {
        return audits;
    }
}
