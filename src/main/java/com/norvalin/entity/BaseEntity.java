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

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
