/* Stand-in for the intelligoo Bluetooth door SDK's ScanCallBackSort: background scans as serial-to-RSSI entries. */
package com.intelligoo.sdk;

import java.util.ArrayList;
import java.util.Map;

public interface ScanCallBackSort {
    void onScanResultAtOnce(String devSn, int rssi);

    void onScanResult(ArrayList<Map<String, Integer>> devSnRssiList);
}
