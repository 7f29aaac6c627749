package com.norvalin.model;

import java.io.Serializable;

/**
 * A traffic violation of a car.
 */
public class Violationrecord implements Serializable {
    String name;

    public void setName(String name) {
        this.name = name;
    }
}
