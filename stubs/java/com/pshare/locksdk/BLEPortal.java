/* Stand-in for the pshare parking-lock SDK's BLEPortal: parking locks kept in memory, by MAC. Locks in range come
 * from the System property standin.parklocks ("MAC:KEY,..."); without it any lock MAC is in range and takes the first
 * key it is given. A lock starts lowered (Unlock) with a full battery; raising (lock) or lowering (unlock) uses 1% of
 * it, and the state and battery level (1-3) answer through IBLEOperate with a LockState. */
package com.pshare.locksdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BLEPortal {

    public static class LockState {
        public int state;
        public int power;
    }

    private static class Lock {
        String key;
        int state = BLEConst.DeviceState.Unlock.getCode();
        int charge = 100;
    }

    private static final Map<String, Lock> locks = new HashMap<String, Lock>();
    private static String seededFrom;

    private String mac, key;
    private boolean connected;

    public BLEPortal(Context context) {
    }

    public void setMacAndKey(String mac, String key) {
        if (!TextUtils.equals(this.mac, mac) || !TextUtils.equals(this.key, key)) connected = false;
        this.mac = mac;
        this.key = key;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect(IBLEOperate callback) {
        operate(-1, callback);
    }

    public void lock(IBLEOperate callback) {
        operate(BLEConst.DeviceState.Lock.getCode(), callback);
    }

    public void unlock(IBLEOperate callback) {
        operate(BLEConst.DeviceState.Unlock.getCode(), callback);
    }

    public void disconnect() {
        connected = false;
    }

    private static synchronized Lock find(String mac, String key) {
        String spec = System.getProperty("standin.parklocks", "");
        if (!spec.equals(seededFrom)) {
            locks.clear();
            for (String item : spec.split(",")) {
                String[] f = item.trim().split(":");
                if (f.length < 2) continue;
                Lock lock = new Lock();
                lock.key = f[1];
                locks.put(f[0].toUpperCase(), lock);
            }
            seededFrom = spec;
        }
        if (TextUtils.isEmpty(mac)) return null;
        Lock lock = locks.get(mac.toUpperCase());
        if (lock == null && spec.isEmpty() && !TextUtils.isEmpty(key)) {
            lock = new Lock();
            lock.key = key;
            locks.put(mac.toUpperCase(), lock);
        }
        return lock;
    }

    // connects when needed (checking the key), then moves the lock to newState (-1: only report)
    private void operate(final int newState, final IBLEOperate callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Lock lock = find(mac, key);
                if (lock == null) {
                    connected = false;
                    callback.onCompleted(false, BLEConst.BLEError.NoSignal, null);
                    return;
                }
                if (!lock.key.equals(key)) {
                    connected = false;
                    callback.onCompleted(false, BLEConst.BLEError.Identify_Check_Failed, null);
                    return;
                }
                connected = true;
                if (newState >= 0) {
                    lock.state = newState;
                    lock.charge = Math.max(0, lock.charge - 1);
                }
                LockState ls = new LockState();
                ls.state = lock.state;
                ls.power = lock.charge > 66 ? 3 : lock.charge > 33 ? 2 : 1;
                callback.onCompleted(true, null, ls);
            }
        });
    }
}
