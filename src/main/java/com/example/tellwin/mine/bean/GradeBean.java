/*
 * Holds a grade's id and name. toString returns the name, so list adapters display it.
 */
package com.example.tellwin.mine.bean;

public class GradeBean {
    private String gradeId;
    private String gradeName;

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    @Override
    public String toString() {
        return gradeName;
    }
}
