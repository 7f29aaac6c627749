/*
 * Holds one appraisal item's id, title and createTime, which are read through getters.
 */
package com.norvalin.model;

/**
 * A democratic appraisal item.
 */
public class PartyAdvice {
    String discussId;
    String title;
    long createTime;
    String name;
    String time;

    public String getDiscussId() {
        return discussId;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * name and time are set by callers instead of being exposed by getters, so only code in this
     * package can read them back directly.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
