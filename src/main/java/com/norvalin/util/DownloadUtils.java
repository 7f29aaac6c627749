/*
 * downloadAPK hands a request to the system download manager, saves its id in downloadId and
 * registers a receiver for completion broadcasts. The receiver ignores other downloads,
 * unregisters itself on a match and starts the package installer on the saved file. Each call
 * overwrites downloadId, so only the latest download is tracked.
 */
package com.norvalin.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the app update with the system download manager (progress in the notification bar) and opens the
 * installer when it is done.
 */
public class DownloadUtils {

    private final Context context;
    private long downloadId;

    public DownloadUtils(Context context) {
        // The application context outlives any activity that creates this object, so the
        // registered receiver and the later startActivity do not keep a screen alive.
        this.context = context.getApplicationContext();
    }

    public void downloadAPK(String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves under the public Downloads folder using name as the file name, so name must be a
        // valid file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = dm.enqueue(request);
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            context.unregisterReceiver(this);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri apk = dm.getUriForDownloadedFile(downloadId);
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed to start an activity from a non-activity context; the read
                // grant lets the installer open the downloaded file's uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    };
}
