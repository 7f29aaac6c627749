package com.norvalin.ijia.base;

import android.content.Context;

import com.norvalin.util.AppUtils;

public class CommMeth {

    /** Whether the phone is on a network. */
    public static boolean checkNetworkState(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
