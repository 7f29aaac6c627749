/*
 * Read-only listing of a parking space for lease; priceOfMouth and capacity are whole ints, so a
 * fractional price cannot be held, while name, contact, telephone and image stay strings.
 */
package com.norvalin.model;

/**
 * A parking space offered for lease.
 */
public class VehicleLease {
    int id;
    String name;
    String contact;
    String telephone;
    int priceOfMouth;
    int capacity;
    String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getPriceOfMouth() {
        return priceOfMouth;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getImage() {
        return image;
    }
}
