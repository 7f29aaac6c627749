package com.norvalin.entity;

/**
 * Envelope of the OkHttpUtils calls: {"success":..,"status":..,"message":..}; subclasses add data.
 */
public class BaseEntity {
    boolean success;
    int status;
    String message;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
