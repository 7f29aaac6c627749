package com.norvalin.model;

/**
 * An application for a parking space; applyStatus tells the review state (1: a space is offered and awaits
 * confirmation). eventType and eventId name what its payment pays for.
 */
public class ParkingSpaceApply {
    int id;
    int capacity;
    int month;
    long effectiveDate;
    int applyStatus;
    String applyInfo;
    int eventType;
    int eventId;
    String parkingSpaceType;
    String parkingSpaceAlias;
    float price;
    float total;

    public int getId() {
        return id;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getMonth() {
        return month;
    }

    public long getEffectiveDate() {
        return effectiveDate;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventId() {
        return eventId;
    }

    public String getParkingSpaceType() {
        return parkingSpaceType;
    }

    public String getParkingSpaceAlias() {
        return parkingSpaceAlias;
    }

    public float getPrice() {
        return price;
    }

    public float getTotal() {
        return total;
    }
}
