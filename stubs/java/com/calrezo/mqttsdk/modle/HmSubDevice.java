/* Stand-in for the Heiman Zigbee gateway SDK's HmSubDevice: the app's handle on one Zigbee device of a gateway
 * (its own MAC and its index on the gateway). */
package com.calrezo.mqttsdk.modle;

import java.io.Serializable;

public class HmSubDevice implements Serializable {
    private String deviceMac;
    private String deviceName;
    private int index;
    private int deviceType;
    private int deviceId;
    private boolean online;
    private HmDevice hmDevice;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public HmDeviceType toDeviceType() {
        return HmDeviceType.valueOf(deviceType);
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public HmDevice getHmDevice() {
        return hmDevice;
    }

    public void setHmDevice(HmDevice hmDevice) {
        this.hmDevice = hmDevice;
    }
}
