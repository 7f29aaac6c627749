/*
 * Finds a printable IPv4 address by walking the device's network interfaces, but only after
 * AppUtils.isNetworkAvailable says a network is up.
 */
package com.norvalin.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtil {

    /** This device's IPv4 address (the first one not on loopback), or null when it has none. */
    public static String getIPAddress(Context context) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return null;
        }
        try {
            // The first match in interface order wins, and IPv6 and loopback addresses are
            // skipped; any exception is printed and the method returns null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
