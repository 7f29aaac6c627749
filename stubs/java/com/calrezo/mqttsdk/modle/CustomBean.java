/* Stand-in for the Heiman cloud SDK's CustomBean: the filter of an alarm query (the sub-device's cloud id). */
package com.calrezo.mqttsdk.modle;

public class CustomBean {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
