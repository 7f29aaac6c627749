/*
 * Checks both storage permissions and, if either is missing, asks for both in one system dialog;
 * the answer reaches the activity's onRequestPermissionsResult with request code REQUEST_SD.
 */
package com.norvalin.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permission {

    public static final int REQUEST_SD = 1;

    /** Asks for storage access (the update download writes there) unless it is granted. */
    public static void SDPermissions(Activity activity) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // Returning here stops a second request for the other permission.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_SD);
                return;
            }
        }
    }
}
