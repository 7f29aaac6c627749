/* Stand-in for the EZ open SDK's EZCameraInfo: one camera (channel) of a device. */
package com.videogo.openapi.bean;

public class EZCameraInfo {
    private final String deviceSerial;
    private final int cameraNo;
    private int videoLevel;

    public EZCameraInfo(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
