/* Stand-in for the ESP-Touch SDK's EsptouchTask: one ESP device in set-up mode kept in memory (MAC from the System
 * property standin.wifi.mac, else 18FE34A1B2C3; address standin.wifi.ip, else 127.0.0.1). executeForResult blocks
 * as the real task does: after a second the device joins (if standin.wifi.password is set, only with that password),
 * is told to the listener and returned; otherwise a failed result comes at the timeout or on interrupt. */
package com.calrezo.hmapisdkv1.smartlink.esptochsdk;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EsptouchTask {
    private final String password;
    private final int timeoutMillis;
    private IEsptouchListener listener;
    private boolean interrupted;

    public EsptouchTask(String ssid, String bssid, String password, boolean hidden, int timeoutMillis, Context context) {
        this.password = password;
        this.timeoutMillis = timeoutMillis;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    public synchronized void interrupt() {
        interrupted = true;
        notifyAll();
    }

    public synchronized IEsptouchResult executeForResult() {
        long start = System.currentTimeMillis();
        String expected = System.getProperty("standin.wifi.password");
        boolean joins = expected == null || expected.equals(password);
        long wait = joins ? Math.min(1000, timeoutMillis) : timeoutMillis;
        try {
            for (long left = wait; !interrupted && left > 0; left = wait - (System.currentTimeMillis() - start)) {
                wait(left);
            }
        } catch (InterruptedException e) {
            interrupted = true;
        }
        if (interrupted || !joins) return new Result(false, null, null);
        try {
            Result result = new Result(true, System.getProperty("standin.wifi.mac", "18FE34A1B2C3"),
                    InetAddress.getByName(System.getProperty("standin.wifi.ip", "127.0.0.1")));
            if (listener != null) listener.onEsptouchResultAdded(result);
            return result;
        } catch (UnknownHostException e) {
            return new Result(false, null, null);
        }
    }

    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final String bssid;
        private final InetAddress address;

        Result(boolean suc, String bssid, InetAddress address) {
            this.suc = suc;
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }

        @Override
        public String toString() {
            return "EsptouchResult{suc=" + suc + ", bssid=" + bssid + ", address=" + address + "}";
        }
    }
}
