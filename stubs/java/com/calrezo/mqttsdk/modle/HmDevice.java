/* Stand-in for the Heiman Zigbee gateway SDK's HmDevice: the app's handle on one Wi-Fi gateway (by MAC). */
package com.calrezo.mqttsdk.modle;

import java.io.Serializable;

public class HmDevice implements Serializable {
    private String deviceMac;
    private String deviceIP;
    private String deviceName;
    private String acckey;
    private int deviceID;
    private int pid;
    private int factoryID;
    private int type;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAcckey(String acckey) {
        this.acckey = acckey;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setFactoryID(int factoryID) {
        this.factoryID = factoryID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
