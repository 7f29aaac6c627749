/* Stand-in for the EZ open SDK's Utils (unit conversion). */
package com.videogo.util;

import android.content.Context;

public class Utils {
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
