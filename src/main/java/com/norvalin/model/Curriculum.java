/*
 * Holds one course as read-only fields. isObligatory is an int flag rather than a boolean,
 * duration is a double so fractional lengths fit, and curriculumDate is a long. Nothing here
 * converts or checks any of them.
 */
package com.norvalin.model;

/**
 * One course of the party school.
 */
public class Curriculum {
    String title;
    String address;
    String synopsis;
    String type;
    double duration;
    int isObligatory;
    long curriculumDate;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getType() {
        return type;
    }

    public double getDuration() {
        return duration;
    }

    public int getIsObligatory() {
        return isObligatory;
    }

    public long getCurriculumDate() {
        return curriculumDate;
    }
}
