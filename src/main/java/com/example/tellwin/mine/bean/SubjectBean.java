/*
 * Holds a subject's id and name. toString returns the name, so list adapters show that text.
 */
package com.example.tellwin.mine.bean;

public class SubjectBean {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public String toString() {
        return subjectName;
    }
}
