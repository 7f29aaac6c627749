package com.norvalin.model;

import java.io.Serializable;

/**
 * A place shown on the life-guide map; id is its index in the list shown.
 */
public class MarkerInfoUtil implements Serializable {
    double latitude;
    double longitude;
    String name;
    int imgId;
    int id;

    public MarkerInfoUtil(double latitude, double longitude, String name, int imgId, int id) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.imgId = imgId;
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
