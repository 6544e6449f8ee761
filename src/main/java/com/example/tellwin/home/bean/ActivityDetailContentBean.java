package com.example.tellwin.home.bean;

/**
 * Payload of getActivityDetail.
 */
public class ActivityDetailContentBean {
    private String activityId;
    private String title;
    private String description;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
