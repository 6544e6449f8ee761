/*
 * Holds the profile fields and exposes them only through getters, so their values come solely from
 * deserializing a response. Being Serializable lets it travel inside UserContentBean as an Intent
 * extra. That is how MineDetailActivity reads the mobile number and nickname.
 */
package com.example.tellwin.mine.bean;

import java.io.Serializable;

/**
 * The user's profile as getUserInfo answers it.
 */
public class UserInfo implements Serializable {
    private String openId;
    // invitation code
    private String identityCode;
    private String headPic;
    private String nickName;
    // 2 for an answerer
    private int userIdentity;
    private String qualificationsId;
    private String mobile;
    private String gradeName;
    private int integral;

    public String getOpenId() {
        return openId;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public String getQualificationsId() {
        return qualificationsId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getIntegral() {
        return integral;
    }
}
