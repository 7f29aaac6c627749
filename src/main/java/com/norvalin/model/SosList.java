/*
 * One SOS contact as a number and a name; the no-argument constructor leaves both null, the other
 * sets them.
 */
package com.norvalin.model;

/**
 * An SOS number of the watch.
 */
public class SosList {
    String mobileNo;
    String name;

    public SosList() {
    }

    public SosList(String mobileNo, String name) {
        this.mobileNo = mobileNo;
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }
}
