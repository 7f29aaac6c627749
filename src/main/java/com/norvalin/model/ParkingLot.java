package com.norvalin.model;

/**
 * Holds one parking lot's id and name, read through getters.
 */
public class ParkingLot {
    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
