package com.norvalin.model;

/**
 * One stop of a car in a parking lot; outTime is 0 while the car is still in.
 */
public class EzStop {
    String licensePlateId;
    String parkingLotName;
    String inSentryBoothName;
    String outSentryBoothName;
    String inImage;
    String outImage;
    long inTime;
    long outTime;

    public String getLicensePlateId() {
        return licensePlateId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public String getInSentryBoothName() {
        return inSentryBoothName;
    }

    public String getOutSentryBoothName() {
        return outSentryBoothName;
    }

    public String getInImage() {
        return inImage;
    }

    public String getOutImage() {
        return outImage;
    }

    public long getInTime() {
        return inTime;
    }

    public long getOutTime() {
        return outTime;
    }
}
