package com.example.tellwin.mine.bean;

/**
 * Signed-in user as login, register and switchIdentity answer it; AppHelper keeps it.
 */
public class UserBean {
    /**
     * Only userId, token, userName, phone and isIdentity have setters, so the answerer fields come
     * only from the server's answer.
     */
    private String userId;
    private String token;
    // set only while the user acts as answerer
    private String answerUserId;
    private String answerToken;
    private String userName;
    /**
     * Boxed, so unlike isIdentity it can be null.
     */
    private Long phone;
    // 0 until an identity is chosen
    private int isIdentity;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public String getAnswerToken() {
        return answerToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getPhone() {
        return phone;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

    public int getIsIdentity() {
        return isIdentity;
    }

    public void setIsIdentity(int isIdentity) {
        this.isIdentity = isIdentity;
    }
}
