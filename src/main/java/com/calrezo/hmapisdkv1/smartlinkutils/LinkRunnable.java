/*
 * Does the blocking work of EsptouchSmartlink.startConfig on a worker thread. It builds the task
 * and publishes it in the owner's smartLink field so that stopConfig can interrupt it. It then
 * waits on executeForResult and applies the same success check as the listener, reporting the IP
 * and BSSID of the final result.
 */
package com.calrezo.hmapisdkv1.smartlinkutils;

import android.text.TextUtils;

import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.smartlink.esptochsdk.EsptouchTask;
import com.calrezo.hmapisdkv1.smartlink.esptochsdk.IEsptouchResult;

class LinkRunnable implements Runnable {
    final EsptouchSmartlink ltSlidlink;
    private String ssid;
    private String bssid;
    private String pwd;
    private int timeOut;

    public LinkRunnable(EsptouchSmartlink ltSlidlink, String ssid, String bssid, String pwd, int timeOut) {
        this.ltSlidlink = ltSlidlink;
        this.ssid = ssid;
        this.bssid = bssid;
        this.pwd = pwd;
        this.timeOut = timeOut;

    }


    @Override
    public void run() {
        // Until this assignment runs, smartLink may hold the previous task or null.
        ltSlidlink.smartLink = new EsptouchTask(ssid, bssid, pwd, false, timeOut, ltSlidlink.context);
        ltSlidlink.smartLink.setEsptouchListener(ltSlidlink.iEsptouchListener);
        // This call blocks until the task finishes or is interrupted, while the listener may
        // already report results during it.
        IEsptouchResult esptouchResult = ltSlidlink.smartLink.executeForResult();
        HmAgent.getLogger().e("esptouchResult:" + esptouchResult.toString());
        // If the listener already reported success, this branch is skipped, which avoids a second
        // onConfigSucceed.
        if (!ltSlidlink.configSucceed && esptouchResult.isSuc()) {
            if (!TextUtils.isEmpty(esptouchResult.getBssid())) {
                String mac = esptouchResult.getBssid();
                String ip = esptouchResult.getInetAddress().getHostAddress();
                ltSlidlink.configSucceed = true;
                if (ltSlidlink.configCallback != null) {
                    ltSlidlink.configCallback.onConfigSucceed(ip, mac);
                }
            }
        }
    }
}
