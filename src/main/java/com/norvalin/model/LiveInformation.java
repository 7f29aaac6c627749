/*
 * Holds one item's id, title and image string, plus liveDate as a long, all read-only through
 * getters.
 */
package com.norvalin.model;

/**
 * A life-news item.
 */
public class LiveInformation {
    String liveId;
    String title;
    String liveImage;
    long liveDate;

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public long getLiveDate() {
        return liveDate;
    }
}
