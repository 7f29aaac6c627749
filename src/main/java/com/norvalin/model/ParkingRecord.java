package com.norvalin.model;

/**
 * The last stop of a car; outTime is 0 while the car is in.
 */
public class ParkingRecord {
    String parkingLotName;
    String inSentryBoothName;
    String outSentryBoothName;
    long inTime;
    long outTime;

    public String getParkingLotName() {
        return parkingLotName;
    }

    public String getInSentryBoothName() {
        return inSentryBoothName;
    }

    public String getOutSentryBoothName() {
        return outSentryBoothName;
    }

    public long getInTime() {
        return inTime;
    }

    public long getOutTime() {
        return outTime;
    }
}
