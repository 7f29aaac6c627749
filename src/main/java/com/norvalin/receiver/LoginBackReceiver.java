/*
 * Forces a logout when a broadcast reports that the account signed in on another device. It shows
 * a notice, clears the login state on a separate thread, closes all tracked activities and opens
 * the login screen.
 */
package com.norvalin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norvalin.activity.main.Login_Activity;
import com.norvalin.ijia.base.MyActivityManager;
import com.norvalin.util.Util;

/**
 * 单点登录广播接收者
 */

public class LoginBackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Toast.makeText(context, "该账号已在其他设备登录，请重新登录！", Toast.LENGTH_SHORT).show();
//      清除登录状态
        new Thread() {
            public void run() {
                // Runs apart from the steps below, so the login screen may open before exit
                // finishes.
                Util.exit(context);
            }
        }.start();
        MyActivityManager.killAllActivity();
        Intent intent1 = new Intent(context, Login_Activity.class);
        // NEW_TASK is required because the receiver's context is not an activity.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
