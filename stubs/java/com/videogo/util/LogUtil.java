/* Stand-in for the EZ open SDK's LogUtil: writes to the Android log. */
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void infoLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
