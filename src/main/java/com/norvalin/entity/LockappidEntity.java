package com.norvalin.entity;

/**
 * data is the lock cloud app id of the house.
 */
public class LockappidEntity extends BaseEntity {
    String data;

    public String getData() {
        return data;
    }
}
