/*
 * Adds one WatcheDeviceinfo payload to BaseEntity; its getter returns whatever reference setData
 * last stored.
 */
package com.norvalin.entity;

import com.norvalin.model.WatcheDeviceinfo;

public class WatcheDeviceinfoEntity extends BaseEntity {
    WatcheDeviceinfo data;

    public WatcheDeviceinfo getData() {
        return data;
    }

    public void setData(WatcheDeviceinfo data) {
        this.data = data;
    }
}
