package com.example.tellwin.home.bean;

/**
 * Live numbers the server pushes over the WebSocket; CallService posts them on EventBus.
 */
public class HomeNumberBean {
    // answerers online
    private int onlineNumber;
    // open questions
    private int questionNumber;

    /**
     * Zero when the pushed JSON lacks the field.
     */
    public int getOnlineNumber() {
        return onlineNumber;
    }

    /**
     * Gson fills fields directly; parsing does not need the setters.
     */
    public void setOnlineNumber(int onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }
}
