/*
 * Two static helpers: the display's size in pixels and whether a network connection is active.
 */
package com.norvalin.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class AppUtils {

    /** The screen's width and height in pixels. */
    public static int[] getScreenHW(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place; the array is width first, e.g. {1080, 1920} on a portrait
        // 1080x1920 screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both end as false rather
        // than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
