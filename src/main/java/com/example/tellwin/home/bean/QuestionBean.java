package com.example.tellwin.home.bean;

/**
 * One question of the home, answer, search and follow lists and of the question detail.
 */
public class QuestionBean {
    /**
     * Only getters: Gson sets the private fields by reflection.
     */
    private String questionId;
    // the order to take (answer list)
    private String orderId;
    private String title;
    private String content;
    private String gradeName;
    private String subjectName;
    private String createTime;
    // 1 when this user follows the question
    private int followed;

    public String getQuestionId() {
        return questionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Anything but 1, including a missing field's 0, counts as not followed.
     */
    public int getFollowed() {
        return followed;
    }
}
