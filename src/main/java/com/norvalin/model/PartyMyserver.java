/*
 * Read-only service item with id, title and image strings, and its time span as two long values.
 */
package com.norvalin.model;

public class PartyMyserver {
    String serverId;
    String title;
    String image;
    long beginTime;
    long endTime;

    public String getServerId() {
        return serverId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
