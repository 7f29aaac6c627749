package com.norvalin.model;

/**
 * A family number on the watch.
 */
public class FamilyNumber {
    int id;
    String name;
    String mobileNo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
