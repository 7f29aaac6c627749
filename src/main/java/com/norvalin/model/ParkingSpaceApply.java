package com.norvalin.model;

/**
 * An application for a parking space; applyStatus tells the review state.
 */
public class ParkingSpaceApply {
    int capacity;
    int month;
    long effectiveDate;
    int applyStatus;
    String applyInfo;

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
}
