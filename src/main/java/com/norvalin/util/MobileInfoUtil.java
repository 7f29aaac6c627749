package com.norvalin.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * What the login sends about the phone.
 */
public class MobileInfoUtil {

    /** The IMEI where the phone lets the app read it, else the Android id. */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The hardware address of the interface that holds this phone's IP, as aa:bb:cc:dd:ee:ff, or "". */
    public static String getMacAddressFromIp(Context context) {
        try {
            String ip = NetUtil.getIPAddress(context);
            if (ip == null) {
                return "";
            }
            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
