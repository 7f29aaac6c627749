package com.norvalin.util;

import android.content.Context;

/**
 * The phone's Wi-Fi as the door station's Wi-Fi set-up needs it.
 */
public class EasyLinkWifiManager {

    private final Context context;

    public EasyLinkWifiManager(Context context) {
        this.context = context;
    }

    /** The network the phone is on, without quotes, or "". */
    public String getCurrentSSID() {
        return StringUtils.getWifiSSID(context);
    }
}
