/*
 * Holds a longitude and a latitude as boxed Floats, set once in the constructor; either may be
 * null, since nothing checks them.
 */
package com.norvalin.util;

/**
 * A map coordinate, longitude first.
 */
public class Point {

    private Float longitude;
    private Float latitude;

    public Point(Float longitude, Float latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public Float getLatitude() {
        return latitude;
    }
}
