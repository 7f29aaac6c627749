/*
 * Plain mutable holder for one sub-device row. Each private field is read and written only through
 * its getter and setter, with no checks or derived values.
 */
package com.norvalin.hm.base;

/**
 * A sub-device of a gateway as the list shows it.
 */
public class DeviceBase {
    /**
     * 0 until set.
     */
    private int id;
    private String deviceMac;
    private String subMac;
    /**
     * 0 until set, the same as a real index 0.
     */
    private int subIndex;
    /**
     * false until set, so a new row shows as offline.
     */
    private boolean online;
    /**
     * Null until set.
     */
    private String deviceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getSubMac() {
        return subMac;
    }

    public void setSubMac(String subMac) {
        this.subMac = subMac;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
