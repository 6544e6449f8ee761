/*
 * Holds the title and description that ActDetailActivity shows; Gson fills the private fields,
 * which have no setters.
 */
package com.example.tellwin.home.bean;

/**
 * Payload of getActivityDetail.
 */
public class ActivityDetailContentBean {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
