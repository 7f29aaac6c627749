/*
 * Adds an int payload to BaseEntity, defaulting to 0 when unset.
 */
package com.norvalin.entity;

public class ValidEntity extends BaseEntity {
    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
