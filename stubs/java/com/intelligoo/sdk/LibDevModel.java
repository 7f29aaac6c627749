/* Stand-in for the intelligoo (DoorMaster) Bluetooth door SDK's LibDevModel: the key the app hands over, and the
 * SDK's static calls, answered by door devices kept in memory. The doors in range come from the System property
 * standin.doors ("SN[:RSSI[:EKEY]],...": a door without EKEY takes any key), else two doors, DM0000000001 at -60 dBm
 * and DM0000000002 at -82 dBm. A door opens for a key naming its serial; a serial not in range times out (0x30). */
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LibDevModel {
    static final int OK = 0, TIMEOUT = 0x30, NO_CARD = -1, BUSY = -107, REFUSED = 5;
    private static final String KEY = "com.intelligoo.sdk.ConstantsUtils.";

    public String devSn;
    public int devType;
    public String devMac;
    public String eKey;
    public String endDate;
    public int openType;
    public int privilege;
    public String startDate;
    public int useCount;
    public int verified;
    public String cardno;

    static class Door {
        String sn, eKey;
        int rssi, openDelay = 3, control = 1, cards = 0, version = 102, maxContainer = 1000;
    }

    private static Map<String, Door> doors;
    private static String seededFrom;
    private static final Object OP = new Object(), SCAN = new Object();
    private static Handler handler;

    static synchronized Map<String, Door> doors() {
        String spec = System.getProperty("standin.doors", "DM0000000001:-60,DM0000000002:-82");
        if (doors == null || !spec.equals(seededFrom)) {
            doors = new LinkedHashMap<String, Door>();
            for (String item : spec.split(",")) {
                String[] f = item.trim().split(":");
                if (f[0].isEmpty()) continue;
                Door door = new Door();
                door.sn = f[0];
                door.rssi = f.length > 1 ? Integer.parseInt(f[1]) : -60;
                door.eKey = f.length > 2 ? f[2] : null;
                doors.put(door.sn.toUpperCase(), door);
            }
            seededFrom = spec;
        }
        return doors;
    }

    private static Door inRange(LibDevModel device) {
        return device == null || device.devSn == null ? null : doors().get(device.devSn.toUpperCase());
    }

    // one Bluetooth operation at a time: busy while its answer is still queued on the main looper
    private static boolean pending(Object what) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler.hasMessages(0, what);
    }

    private static void answer(final LibInterface.ManagerCallback callback, final Task task) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                int result = task.run(bundle);
                if (callback != null) callback.setResult(result, bundle);
            }
        }, OP, SystemClock.uptimeMillis());
    }

    interface Task {
        int run(Bundle out);
    }

    public static int openDoor(Context context, final LibDevModel device, LibInterface.ManagerCallback callback) {
        if (pending(OP)) return BUSY;
        answer(callback, new Task() {
            @Override
            public int run(Bundle out) {
                Door door = inRange(device);
                if (door == null) return TIMEOUT;
                if (TextUtils.isEmpty(device.cardno)) return NO_CARD;
                boolean keyFits = door.eKey == null || door.eKey.equals(device.eKey);
                if (TextUtils.isEmpty(device.eKey) || !keyFits) return REFUSED;
                return OK;
            }
        });
        return OK;
    }

    public static int getDeviceConfig(Context context, final LibDevModel device, LibInterface.ManagerCallback callback) {
        if (pending(OP)) return BUSY;
        answer(callback, new Task() {
            @Override
            public int run(Bundle out) {
                Door door = inRange(device);
                if (door == null) return TIMEOUT;
                out.putInt(KEY + "OPEN_DELAY", door.openDelay);
                out.putInt(KEY + "CONTROL", door.control);
                out.putInt(KEY + "REG_CARDS_NUMS", door.cards);
                out.putInt(KEY + "DEV_VERSION", door.version);
                out.putInt(KEY + "MAX_CONTAINER", door.maxContainer);
                return OK;
            }
        });
        return OK;
    }

    public static int configWifi(Context context, final LibDevModel device, final Bundle settings,
                                 LibInterface.ManagerCallback callback) {
        if (pending(OP)) return BUSY;
        answer(callback, new Task() {
            @Override
            public int run(Bundle out) {
                Door door = inRange(device);
                if (door == null) return TIMEOUT;
                if (settings == null || TextUtils.isEmpty(settings.getString(KEY + "AP_NAME"))) return REFUSED;
                return OK;
            }
        });
        return OK;
    }

    public static int scanDevice(Context context, boolean sort, int scanTime, final ScanCallback callback) {
        if (pending(SCAN)) return BUSY;
        final ArrayList<String> sns = new ArrayList<String>();
        final ArrayList<Integer> rssis = new ArrayList<Integer>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Door door : doors().values()) {
                    sns.add(door.sn);
                    rssis.add(door.rssi);
                    callback.onScanResultAtOnce(door.sn, door.rssi);
                }
            }
        });
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                callback.onScanResult(sns, rssis);
            }
        }, SCAN, SystemClock.uptimeMillis() + scanTime);
        return OK;
    }
}
