package com.norvalin.model;

/**
 * Holds an announcement's id, title and createTime as read-only fields. name and time are extra
 * strings that callers set and that only code in this package reads back.
 */
public class PartyAnnouncement {
    String announcementId;
    String title;
    long createTime;
    String name;
    String time;

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
