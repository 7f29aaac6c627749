/* Stand-in for the EZ open SDK's EZDeviceInfo: a device and its cameras. */
package com.videogo.openapi.bean;

import java.util.List;

public class EZDeviceInfo {
    private final String deviceSerial;
    private final List<EZCameraInfo> cameraInfoList;

    public EZDeviceInfo(String deviceSerial, List<EZCameraInfo> cameraInfoList) {
        this.deviceSerial = deviceSerial;
        this.cameraInfoList = cameraInfoList;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
