package com.example.tellwin.event;

/**
 * Drives MainActivity's refresh of the answer list: refreshNow at once, refreshData in two
 * minutes, neither stops the timer.
 */
public class AnswerQuestionListEvent {
    private boolean refreshNow;
    private boolean refreshData;

    /**
     * TeacherHomeFragment.refresh posts (false, true) after each load.
     */
    public AnswerQuestionListEvent(boolean refreshNow, boolean refreshData) {
        this.refreshNow = refreshNow;
        this.refreshData = refreshData;
    }

    public boolean isRefreshNow() {
        return refreshNow;
    }

    public boolean isRefreshData() {
        return refreshData;
    }
}
