/*
 * Holds one rented space: the ids of the space and its lot, names, type, capacity, price as a
 * float, expiredDate as a long, the audit result and its cars. Because the class is Serializable,
 * every CarVoList element must also be serializable for the object to be written.
 */
package com.norvalin.model;

import java.io.Serializable;
import java.util.List;

/**
 * A rented parking space with its cars; auditStatus 1 passed, 2 refused.
 */
public class Parkingspace implements Serializable {
    int id;
    int parkingSpaceId;
    int parkingLotId;
    String parkingLotName;
    String name;
    String alias;
    String address;
    String type;
    int capacity;
    float price;
    long expiredDate;
    int auditStatus;
    String auditInfo;
    List<CarVoList> carVoList;

    public Parkingspace() {
    }

    /**
     * Fills only parkingSpaceId and alias and leaves every other field at its default. For
     * example, new Parkingspace(5, "A") has id 0, price 0.0 and a null carVoList.
     */
    public Parkingspace(int parkingSpaceId, String alias) {
        this.parkingSpaceId = parkingSpaceId;
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public int getParkingSpaceId() {
        return parkingSpaceId;
    }

    public int getParkingLotId() {
        return parkingLotId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public int getCapacity() {
        return capacity;
    }

    public float getPrice() {
        return price;
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public List<CarVoList> getCarVoList() {
        return carVoList;
    }
}
