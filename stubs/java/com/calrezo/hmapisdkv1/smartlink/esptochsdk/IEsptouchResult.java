/* Stand-in for the ESP-Touch SDK's IEsptouchResult: whether a device joined, and its MAC (BSSID) and address. */
package com.calrezo.hmapisdkv1.smartlink.esptochsdk;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    String getBssid();

    InetAddress getInetAddress();
}
