/* Stand-in for the Tencent XG push SDK's XGPushConfig: holds this device's push token in memory once
   XGPushManager.registerPush has made one. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static String token;
    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    public static String getToken(Context context) {
        return token;
    }
}
