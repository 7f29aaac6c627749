package com.norvalin.model;

/**
 * A topic of the neighbourhood; status is whether it is ticked.
 */
public class TopicList {
    int id;
    String name;
    boolean status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
