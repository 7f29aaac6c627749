/*
 * Provides helpers that turn raw network numbers into usable forms: the device's Wi-Fi IPv4
 * integer becomes an InetAddress, a colon-separated BSSID becomes bytes, and a byte range becomes
 * a dotted address. The two address helpers build a numeric dotted string and let
 * InetAddress.getByName parse it. On UnknownHostException they print the trace and return null, so
 * callers must check for null.
 */
package com.calrezo.hmapisdkv1.smartlink.esptochsdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EspNetUtil {

    /**
     * convert int format ip into string format
     */
    private static String formatIpAddress(int ip)
    {
        byte[] ipByte = intToByteArray(ip);
        int i= ipByte.length-1;
        String ipStr="";
        for(;i>=0;i--)
        {
            ipStr+=(0xFF & ipByte[i]);
            if(i>0)ipStr+=".";
        }
        return ipStr;
    }

    /**
     * convert int format ip into byte[] format
     */
    private static byte[] intToByteArray(int n)
    {
        byte[] b = new byte[4];
        for(int i= 0;i < b.length;i++)
        {
            // Because >>> binds tighter than &, the value is shifted before it is masked: i = 0
            // takes bits 31–24 and i = 3 takes bits 7–0.
            b[i]=(byte) (n >>> ((b.length - 1 - i) * 8) & 0xFF);
        }
        return b;
    }

    public static InetAddress getLocalInetAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        assert wm != null;
        //Obtain wifi local Ip address
        String ip = formatIpAddress(wm.getConnectionInfo().getIpAddress());

        InetAddress localInetAddress = null;
        try {
            // The string is a numeric literal, so getByName parses it rather than doing a name
            // lookup.
            localInetAddress = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return localInetAddress;
    }

    public static byte[] parseBssid2bytes(String bssid) {
        // Each part is read as hex, so "aa:0f" becomes {(byte)0xAA, 0x0F}. The result has one byte
        // per part, and a non-hex part throws NumberFormatException.
        String[] bssidSplits = bssid.split(":");
        byte[] result = new byte[bssidSplits.length];
        for (int i = 0; i < bssidSplits.length; i++) {
            result[i] = (byte) Integer.parseInt(bssidSplits[i], 16);
        }
        return result;
    }

    /**
     * Reads len bytes from offset as unsigned values joined by dots, so len 4 gives an IPv4
     * address.
     */
    public static InetAddress parseInetAddr(byte[] inetAddrBytes, int offset, int len) {
        InetAddress inetAddress = null;
        StringBuilder inetAddrBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            inetAddrBuilder.append(Integer.toString(inetAddrBytes[offset + i]&0xFF));
            if (i != len - 1) inetAddrBuilder.append('.');
        }
        try {
            inetAddress = InetAddress.getByName(inetAddrBuilder.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }
}
