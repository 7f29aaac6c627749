/* Stand-in for the EZ open SDK's EZOpenSDKListener. */
package com.videogo.openapi;

public class EZOpenSDKListener {
    public static abstract class EZStartConfigWifiCallback {
        public abstract void onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus status);
    }
}
