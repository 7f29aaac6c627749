/*
 * Adapts the LTLink singleton to the Smartlink interface. startConfig resets isSmartLink and
 * starts a RecvThread, which binds UDP port 8001 in its start method. Only then does it call
 * startLink with the password and context alone. stopConfig stops the link and signals the
 * receiver, which closes its socket within about one receive timeout.
 */
package com.calrezo.hmapisdkv1.smartlinkutils;

import android.content.Context;

import com.longthink.api.LTLink;

public class LTSmartlink implements Smartlink {
    /**
     * RecvThread reads this flag and sets it after its first reported success.
     */
    boolean isSmartLink = false;

    private RecvThread mReceiver;
    ConfigCallback configCallback;
    private Context context;

    public LTSmartlink(Context context,ConfigCallback configCallback) {
        this.context = context;
        this.configCallback = configCallback;
    }

    @Override
    public void release() {
        configCallback = null;
        context = null;

    }

    @Override
    public void setConfigCallback(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void startConfig(String sssid, String bssid, String pwd, int timeOutSecond) {
        isSmartLink = false;
        mReceiver = new RecvThread(this);
        mReceiver.start();
        // The SSID, BSSID and timeout passed to startConfig are not handed to LTLink.
        LTLink.getInstance().startLink(null, pwd, null, context);
    }

    @Override
    public void stopConfig() {
        LTLink.getInstance().stopLink();
        if (mReceiver != null) {
            mReceiver.runStop();
        }
    }

}
