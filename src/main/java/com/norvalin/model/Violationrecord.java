/*
 * One violation entry, Serializable; its price and score stay strings. Through this class's
 * methods, name can only be written and the other fields only read.
 */
package com.norvalin.model;

import java.io.Serializable;

/**
 * A traffic violation of a car, as the violation query lists it.
 */
public class Violationrecord implements Serializable {
    String name;
    String time;
    String address;
    String content;
    String price;
    String score;

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getScore() {
        return score;
    }
}
