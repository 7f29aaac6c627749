package com.norvalin.hmmodel;

import com.calrezo.mqttsdk.modle.HmDevice;
import java.io.Serializable;

/**
 * A Wi-Fi gateway of the user with its SDK device.
 */
public class Device implements Serializable {
    private String mac;
    private HmDevice hmDevice;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setHmDevice(HmDevice hmDevice) {
        this.hmDevice = hmDevice;
    }

    public HmDevice getHmDeviceSDK() {
        return hmDevice;
    }
}
