/*
 * Stateless helpers for the lock scan: the scan command comes from a string resource, replies are
 * parsed into Module objects, and short toasts are shown.
 */
package com.norvalin.activity.homelock;

import android.content.Context;
import android.widget.Toast;

import com.norvalin.ijia.R;
import com.norvalin.model.Module;

/** The lock gateway's scan command and its replies "IP,MAC,MODULEID". */
public class Utils {

    public static String getCMDScanModules(Context context) {
        return context.getString(R.string.cmd_scan_modules);
    }

    public static Module decodeBroadcast2Module(String reply) {
        String[] f = reply.trim().split(",");
        // Any reply without exactly three comma-separated fields gives null. split drops trailing
        // empty strings, so "a,b," has only two fields and is rejected.
        if (f.length != 3) return null;
        Module m = new Module();
        m.setIp(f[0]);
        m.setMac(f[1]);
        m.setModuleID(f[2]);
        return m;
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
