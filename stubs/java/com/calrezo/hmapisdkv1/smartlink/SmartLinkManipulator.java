/* Stand-in for the HiFlying SmartLink SDK's SmartLinkManipulator (obfuscated names a()/a(..)/b() as the app calls
 * them): one module in set-up mode kept in memory (MAC from the System property standin.wifi.mac, else
 * ACCF23A1B2C4; address standin.wifi.ip, else 127.0.0.1). A second after a(ssid, pwd, context) the module joins
 * (if standin.wifi.password is set, only with that password) and answers onConnect/onConnectOk; otherwise
 * onConnectTimeOut after 60 s. b() stops the run. */
package com.calrezo.hmapisdkv1.smartlink;

import android.content.Context;

import com.calrezo.hmapisdkv1.modle.ModuleInfo;

public class SmartLinkManipulator {

    public interface ConnectCallBack {
        void onConnect(ModuleInfo module);

        void onConnectOk();

        void onConnectTimeOut();
    }

    private static SmartLinkManipulator instance;
    private volatile ConnectCallBack callBack;
    private Thread module;

    public static synchronized SmartLinkManipulator a() {
        if (instance == null) instance = new SmartLinkManipulator();
        return instance;
    }

    public synchronized void a(String ssid, final String pwd, Context context) {
        b();
        module = new Thread(new Runnable() {
            @Override
            public void run() {
                String expected = System.getProperty("standin.wifi.password");
                boolean joins = expected == null || expected.equals(pwd);
                try {
                    Thread.sleep(joins ? 1000 : 60000);
                } catch (InterruptedException e) {
                    return;
                }
                ConnectCallBack cb = callBack;
                if (cb == null) return;
                if (!joins) {
                    cb.onConnectTimeOut();
                    return;
                }
                ModuleInfo info = new ModuleInfo();
                info.setMac(System.getProperty("standin.wifi.mac", "ACCF23A1B2C4"));
                info.setModuleIP(System.getProperty("standin.wifi.ip", "127.0.0.1"));
                info.setMid("HF-LPB100");
                cb.onConnect(info);
                cb.onConnectOk();
            }
        }, "SmartLink-module");
        module.start();
    }

    public void a(ConnectCallBack callBack) {
        this.callBack = callBack;
    }

    public synchronized void b() {
        if (module != null) module.interrupt();
        module = null;
    }
}
