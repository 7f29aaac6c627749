/*
 * Data holder for a party activity or mien item; only the title has a setter, so it is the one
 * field with a public way to change it after creation.
 */
package com.norvalin.model;

/**
 * A party activity, or a mien item (mienId).
 */
public class PartyEvent {
    String dynamicStateId;
    String mienId;
    String title;
    String images;
    long createTime;

    public String getDynamicStateId() {
        return dynamicStateId;
    }

    public String getMienId() {
        return mienId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public long getCreateTime() {
        return createTime;
    }
}
