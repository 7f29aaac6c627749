package com.norvalin.model;

/**
 * A geo-fence of the watch; status ON or OFF.
 */
public class Fencelist {
    int id;
    String name;
    String address;
    String status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }
}
