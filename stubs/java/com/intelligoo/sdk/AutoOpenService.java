/* Stand-in for the intelligoo Bluetooth door SDK's AutoOpenService: background mode hands each round of the
 * in-memory doors in range (see LibDevModel) to the app's ScanCallBackSort; stopping the service ends it. */
package com.intelligoo.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AutoOpenService extends Service {
    private static ScanCallBackSort callback;

    public static void startBackgroudMode(Context context, ScanCallBackSort scanCallBack) {
        callback = scanCallBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ScanCallBackSort cb = callback;
                if (cb == null) {
                    return;
                }
                ArrayList<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
                for (LibDevModel.Door door : LibDevModel.doors().values()) {
                    cb.onScanResultAtOnce(door.sn, door.rssi);
                    Map<String, Integer> entry = new HashMap<String, Integer>();
                    entry.put(door.sn, door.rssi);
                    list.add(entry);
                }
                cb.onScanResult(list);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        callback = null;
        super.onDestroy();
    }
}
