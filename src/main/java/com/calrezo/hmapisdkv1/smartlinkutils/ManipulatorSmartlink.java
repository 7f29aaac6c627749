/*
 * Adapts SmartLinkManipulator to the Smartlink interface. The constructor gets an instance through
 * its static a() accessor. startConfig passes the SSID, password and context to it and then
 * registers connectCallBack. The callback turns onConnect with a module into
 * onConfigSucceed(module IP, MAC) and onConnectTimeOut into onErr, while onConnectOk only logs.
 */
package com.calrezo.hmapisdkv1.smartlinkutils;

import android.content.Context;

import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.modle.ModuleInfo;
import com.calrezo.hmapisdkv1.smartlink.SmartLinkManipulator;

public class ManipulatorSmartlink implements Smartlink {
    ConfigCallback configCallback;
    private Context context;
    private SmartLinkManipulator smartLink;
    /**
     * Every handler reads configCallback at call time, so once release or setConfigCallback
     * replaces it, later events go to the new value or are dropped.
     */
    private SmartLinkManipulator.ConnectCallBack connectCallBack = new SmartLinkManipulator.ConnectCallBack() {
        @Override
        public void onConnect(ModuleInfo module) {
            // A null module is ignored silently, and no error is reported.
            if (module != null) {
                HmAgent.getLogger().e("onConnect\tmac:" + module.getMac() + "\tModuleIP:" + module.getModuleIP() + "\tmid:" + module.getMid());
                if (configCallback != null) {
                    configCallback.onConfigSucceed(module.getModuleIP(), module.getMac());
                }
            }
        }

        @Override
        public void onConnectOk() {
            HmAgent.getLogger().e("onConnectOk");
        }

        @Override
        public void onConnectTimeOut() {
            HmAgent.getLogger().e("onConnectTimeOut");

            if (configCallback != null) {
                configCallback.onErr();
            }


        }
    };

    public ManipulatorSmartlink(Context context, ConfigCallback configCallback) {
        this.context = context;
        this.configCallback = configCallback;
        this.smartLink = SmartLinkManipulator.a();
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
        // The two calls are wrapped together, so an exception from either one is logged and
        // reported through onErr instead of reaching the caller.
        try {
            smartLink.a(sssid, pwd, context);
            smartLink.a(connectCallBack);
        } catch (Exception ex) {
            HmAgent.getLogger().e(ex.getMessage());
            if (configCallback != null) {
                configCallback.onErr();
            }
        }
    }

    @Override
    public void stopConfig() {
        // Unlike the other handlers, this call has no null check on smartLink, which the
        // constructor assigns.
        smartLink.b();
    }

}
