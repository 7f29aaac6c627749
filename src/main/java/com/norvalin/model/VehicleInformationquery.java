/*
 * Mutable record of six strings describing a queried vehicle, each with a getter and a setter.
 * Everything, even the time, stays text, so this class does no parsing or validation and accepts
 * any value, null included.
 */
package com.norvalin.model;

public class VehicleInformationquery {
    String carname;
    String name;
    String type;
    String number;
    String time;
    String address;

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
