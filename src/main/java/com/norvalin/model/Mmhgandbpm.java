package com.norvalin.model;

/**
 * A blood pressure and heart rate measure of the watch.
 */
public class Mmhgandbpm {
    int sdp;
    int dbp;
    int heartRate;
    long recordTime;

    public int getSdp() {
        return sdp;
    }

    public int getDbp() {
        return dbp;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
