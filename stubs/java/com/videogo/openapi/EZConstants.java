/* Stand-in for the EZ open SDK's EZConstants. */
package com.videogo.openapi;

public class EZConstants {
    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING,
        DEVICE_WIFI_CONNECTED,
        DEVICE_PLATFORM_REGISTED
    }
}
