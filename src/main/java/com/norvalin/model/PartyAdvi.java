package com.norvalin.model;

/**
 * Holds one advice's id, title and creation time (a long), all read-only through getters.
 */
public class PartyAdvi {
    String adviceId;
    String adviceTitle;
    long adviceCreateTime;

    public String getAdviceId() {
        return adviceId;
    }

    public String getAdviceTitle() {
        return adviceTitle;
    }

    public long getAdviceCreateTime() {
        return adviceCreateTime;
    }
}
