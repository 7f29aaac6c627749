/*
 * Mutable entry of a time, a price and an int type; time and price are kept as text, so no
 * formatting or arithmetic happens here.
 */
package com.norvalin.model;

public class VehicleDetails {
    String time;
    String price;
    int type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
