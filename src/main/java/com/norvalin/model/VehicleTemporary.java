/*
 * Read-only temporary pass: an id, a plate and a validity window given by two long times, start
 * and expire.
 */
package com.norvalin.model;

/**
 * A temporary car pass.
 */
public class VehicleTemporary {
    int id;
    String licensePlateId;
    long startTime;
    long expireTime;

    public int getId() {
        return id;
    }

    public String getLicensePlateId() {
        return licensePlateId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
