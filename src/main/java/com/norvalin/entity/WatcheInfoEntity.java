/*
 * Adds one WatcheInfo payload to BaseEntity; the field is private, so only setData can change it.
 */
package com.norvalin.entity;

import com.norvalin.model.WatcheInfo;

public class WatcheInfoEntity extends BaseEntity {

    private WatcheInfo data;

    public WatcheInfo getData() {
        return data;
    }

    public void setData(WatcheInfo data) {
        this.data = data;
    }
}
