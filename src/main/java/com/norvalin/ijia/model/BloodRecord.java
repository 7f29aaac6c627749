package com.norvalin.ijia.model;

/**
 * An open of a Bluetooth door kept while offline, sent when the network is back.
 */
public class BloodRecord {
    private String devsn;
    private long time;

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
