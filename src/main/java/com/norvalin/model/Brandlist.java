package com.norvalin.model;

import java.io.Serializable;

/**
 * A car brand, handed as a list to the brand picker.
 */
public class Brandlist implements Serializable {
    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
