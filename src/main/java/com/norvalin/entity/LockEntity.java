package com.norvalin.entity;

/**
 * Envelope of the lock cloud: {"err":0,"err_msg":..}; err 0 is success, 50003 an expired login.
 */
public class LockEntity {
    int err;
    String err_msg;

    public int getErr() {
        return err;
    }

    public String getErr_msg() {
        return err_msg;
    }
}
