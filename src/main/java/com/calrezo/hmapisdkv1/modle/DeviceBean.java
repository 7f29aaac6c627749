/*
 * Mutable holder for a configured device's MAC, IP address and name, filled through its setters
 * and read back through the matching getters; SmartLink carries one as its result.
 */
package com.calrezo.hmapisdkv1.modle;

/**
 * A device found by Wi-Fi configuration.
 */
public class DeviceBean {
    private String macAddress;
    private String deviceIP;
    private String deviceName;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceIP() {
        return deviceIP;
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
}
