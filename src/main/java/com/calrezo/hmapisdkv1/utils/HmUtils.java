package com.calrezo.hmapisdkv1.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class HmUtils {

    /** The application context, set by HmAgent.init. */
    public static Context mContext;

    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The SSID of the Wi-Fi the phone is on, without quotes; "" when there is none. */
    public static String getSSid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }
}
