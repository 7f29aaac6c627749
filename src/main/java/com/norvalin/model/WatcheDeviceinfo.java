/*
 * Read-only watch settings: identity strings, height and weight, two low/high threshold pairs as
 * ints and two Y/N flags kept as strings.
 */
package com.norvalin.model;

/**
 * The settings of a watch; restricted and fallingAlarm are Y or N.
 */
public class WatcheDeviceinfo {
    String name;
    String imei;
    String deviceMobileNo;
    int height;
    int weight;
    /**
     * Each low and high bound is a separate int; nothing here checks that the low value does not
     * exceed the high one.
     */
    int bpThresholdLow;
    int bpThresholdHigh;
    int hrmThresholdLow;
    int hrmThresholdHigh;
    /**
     * Kept as strings, not booleans, so a value other than Y or N passes through unchanged.
     */
    String restricted;
    String fallingAlarm;

    public String getName() {
        return name;
    }

    public String getImei() {
        return imei;
    }

    public String getDeviceMobileNo() {
        return deviceMobileNo;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getBpThresholdLow() {
        return bpThresholdLow;
    }

    public int getBpThresholdHigh() {
        return bpThresholdHigh;
    }

    public int getHrmThresholdLow() {
        return hrmThresholdLow;
    }

    public int getHrmThresholdHigh() {
        return hrmThresholdHigh;
    }

    public String getRestricted() {
        return restricted;
    }

    public String getFallingAlarm() {
        return fallingAlarm;
    }
}
