/* Stand-in for the UCS (yzx) SDK's LoginConfig: remembers, in memory, the current call's marker. */
package com.yzx.tool;

import android.content.Context;

public class LoginConfig {
    private static int currentCall;

    public static void saveCurrentCall(Context context, int call) {
        currentCall = call;
    }
}
