/* Stand-in for the intelligoo Bluetooth door SDK's ScanCallback: each door heard at once, then the whole scan. */
package com.intelligoo.sdk;

import java.util.ArrayList;

public interface ScanCallback {
    void onScanResult(ArrayList<String> devSnList, ArrayList<Integer> rssiList);

    void onScanResultAtOnce(String devSn, int rssi);
}
