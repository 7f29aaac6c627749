/*
 * Holds one alarm record as six fields that are read through getters only. The fields are
 * package-private, so other classes in com.norvalin.model can read or set them directly.
 * parentDeviceType is an int code and time is a long; neither is interpreted here.
 */
package com.norvalin.model;

import java.io.Serializable;

/**
 * One alarm of the home's devices; handed to AlarmrecordDetailsActivity as an extra.
 */
public class Alarmlog implements Serializable {
    String title;
    String communityName;
    String houseName;
    String childDeviceName;
    int parentDeviceType;
    long time;

    public String getTitle() {
        return title;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getChildDeviceName() {
        return childDeviceName;
    }

    public int getParentDeviceType() {
        return parentDeviceType;
    }

    public long getTime() {
        return time;
    }
}
