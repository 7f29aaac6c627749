/*
 * Holds one category's name, summary, icon URL, lastTime as a long and the int flag. All of them
 * are read-only through getters, and no value is checked.
 */
package com.norvalin.model;

/**
 * A message category; flag 0 means it has unread messages.
 */
public class MessageCenter {
    int id;
    String name;
    String summary;
    String iconUrl;
    long lastTime;
    int flag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getFlag() {
        return flag;
    }
}
