package com.example.tellwin.mine.bean;

/**
 * One teacher qualification an applicant can choose.
 */
public class QualificationBean {
    // "1" junior, "2" intermediate, "3" senior teacher
    private String qualificationsId;
    private String qualificationsName;

    public String getQualificationsId() {
        return qualificationsId;
    }

    /**
     * ArrayAdapter rows show this name, and the id is read separately by position.
     */
    @Override
    public String toString() {
        return qualificationsName;
    }
}
