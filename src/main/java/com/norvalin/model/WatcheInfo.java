package com.norvalin.model;

/**
 * The latest state of a watch.
 */
public class WatcheInfo {
    int battery;
    float lat;
    float lon;

    public int getBattery() {
        return battery;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }
}
