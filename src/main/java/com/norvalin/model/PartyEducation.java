/*
 * Read-only data holder for one party-school course; every field is package-private with a getter
 * and no setter, so this class never changes a value once it is set.
 */
package com.norvalin.model;

/**
 * A course of the party school.
 */
public class PartyEducation {
    String curriculumId;
    String title;
    String image;
    double duration;
    int crCount;
    int isObligatory;

    public String getCurriculumId() {
        return curriculumId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getDuration() {
        return duration;
    }

    public int getCrCount() {
        return crCount;
    }

    public int getIsObligatory() {
        return isObligatory;
    }
}
