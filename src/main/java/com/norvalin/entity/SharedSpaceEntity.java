/*
 * Adds an int payload to BaseEntity, which reads 0 until set.
 */
package com.norvalin.entity;

public class SharedSpaceEntity extends BaseEntity {

    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
