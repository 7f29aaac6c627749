/*
 * Immutable pair of an alarm's content and time text, fixed by the constructor and only read back.
 */
package com.norvalin.hmmodel;

/**
 * A row of a sub-device's alarm history.
 */
public class WarnRecord {
    private String content;
    private String time;

    public WarnRecord(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
