/*
 * Holds one place with its contact text, a list of image strings and its coordinates as doubles.
 * auditStatus is an int code that is not interpreted here. If image is never filled it is null
 * rather than empty, so callers must check it.
 */
package com.norvalin.model;

import java.util.List;

/**
 * A place of the life guide; auditStatus tells the review state.
 */
public class MyLifeguidelis {
    int id;
    String name;
    String address;
    String telephone;
    String description;
    List<String> image;
    double latitude;
    double longitude;
    int auditStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
