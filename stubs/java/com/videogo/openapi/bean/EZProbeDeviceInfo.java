/* Stand-in for the EZ open SDK's EZProbeDeviceInfo: what probing an online device reports. */
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private final String deviceSerial;

    public EZProbeDeviceInfo(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public String toString() {
        return "EZProbeDeviceInfo [deviceSerial=" + deviceSerial + "]";
    }
}
