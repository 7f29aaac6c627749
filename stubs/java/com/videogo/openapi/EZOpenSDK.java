/* Stand-in for the EZ (Ezviz) open SDK's EZOpenSDK. No camera cloud is reached: the SDK keeps in memory the
   devices that have joined Wi-Fi through startConfigWifi. startConfigWifi reports CONNECTING, then (0.5 s
   later) CONNECTED and (1 s later) REGISTED on the main looper, and marks the device online; when the System
   property standin.ez.wifiPassword is set and the password given differs, the device never gets past
   CONNECTING. probeDeviceInfo answers for online devices and throws 120023 (device offline) for others.
   The access token is whatever setAccessToken last gave (null after logout). */
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EZOpenSDK {
    private static final int ERROR_DEVICE_OFFLINE = 120023;
    private static EZOpenSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> onlineDevices = Collections.synchronizedSet(new HashSet<String>());
    private String appKey;
    private volatile String accessToken;

    public static boolean initLib(Application application, String appKey) {
        getInstance().appKey = appKey;
        return true;
    }

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) instance = new EZOpenSDK();
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public void logout() {
        accessToken = null;
    }

    public boolean startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
            final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        report(callback, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING, 0);
        String wifiPassword = System.getProperty("standin.ez.wifiPassword");
        if (deviceSerial == null || deviceSerial.isEmpty() || (wifiPassword != null && !wifiPassword.equals(password))) {
            return true;
        }
        report(callback, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onlineDevices.add(deviceSerial);
                callback.onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
            }
        }, 1000);
        return true;
    }

    public void stopConfigWiFi() {
        handler.removeCallbacksAndMessages(null);
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        if (!onlineDevices.contains(deviceSerial)) {
            throw new BaseException(ERROR_DEVICE_OFFLINE, "设备不在线");
        }
        return new EZProbeDeviceInfo(deviceSerial);
    }

    private void report(final EZOpenSDKListener.EZStartConfigWifiCallback callback,
            final EZConstants.EZWifiConfigStatus status, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onStartConfigWifiCallback(status);
            }
        }, delay);
    }
}
