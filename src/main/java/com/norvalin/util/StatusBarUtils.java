/*
 * Sets a solid status-bar colour on Android 5.0 and later, and reports the system status bar
 * height in pixels, or 0 when the resource is absent.
 */
package com.norvalin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtils {

    /** Paints the status bar in the screen's title-bar colour. */
    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour shows only once the translucent flag is off and the window draws the
            // system bar background; below API 21 nothing changes.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
