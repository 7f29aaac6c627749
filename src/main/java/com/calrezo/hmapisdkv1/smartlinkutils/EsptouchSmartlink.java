/*
 * Adapts EsptouchTask to the Smartlink interface. startConfig clears configSucceed and runs a
 * LinkRunnable on a new thread. That thread creates the task, stores it in smartLink and attaches
 * iEsptouchListener. Results arrive both from the listener and from the task's final result, and
 * both paths check and set configSucceed before calling onConfigSucceed. stopConfig interrupts the
 * task only once the worker thread has stored it.
 */
package com.calrezo.hmapisdkv1.smartlinkutils;

import android.content.Context;

import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.smartlink.esptochsdk.EsptouchTask;
import com.calrezo.hmapisdkv1.smartlink.esptochsdk.IEsptouchListener;
import com.calrezo.hmapisdkv1.smartlink.esptochsdk.IEsptouchResult;

import android.text.TextUtils;

public class EsptouchSmartlink implements Smartlink {
    /**
     * This flag is shared with LinkRunnable. It is reset on each startConfig and set by whichever
     * path reports success first.
     */
    boolean configSucceed;
    EsptouchTask smartLink;
    ConfigCallback configCallback;
    Context context;
    IEsptouchListener iEsptouchListener = new IEsptouchListener() {

        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            HmAgent.getLogger().e("result:" + result.toString());
            // A successful result with an empty BSSID is ignored, and the flag stays false.
            if (!configSucceed && result.isSuc()) {
                if (!TextUtils.isEmpty(result.getBssid())) {
                    String mac = result.getBssid();
                    String ip = result.getInetAddress().getHostAddress();
                    configSucceed = true;
                    if (configCallback != null) {
                        configCallback.onConfigSucceed(ip, mac);
                    }
                }
            }
        }
    };


    public EsptouchSmartlink(Context context, ConfigCallback configCallback) {
        this.context = context;
        this.configCallback = configCallback;
    }

    @Override
    public void release() {
        // Dropping the callback turns later results into no-ops, because every path checks for
        // null before calling it.
        configCallback = null;
        context = null;
    }

    @Override
    public void setConfigCallback(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void startConfig(String sssid, String bssid, String pwd, int timeOutSecond) {
        configSucceed = false;
        new Thread(new LinkRunnable(this,sssid,bssid,pwd,timeOutSecond)).start();
    }

    @Override
    public void stopConfig() {
        if (smartLink != null) {
            smartLink.interrupt();
        }
    }

}
