package com.calrezo.hmapisdkv1.modle;

/**
 * The result of one Wi-Fi configuration run.
 */
public class SmartLink {
    private DeviceBean device;

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }
}
