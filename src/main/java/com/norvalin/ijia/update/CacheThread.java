package com.norvalin.ijia.update;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Measures the app's cache folders (internal and external), clearing them first when asked, and
 * sends the size to the handler: what 101 with a Long, or 102 when that failed.
 */
public class CacheThread extends Thread {
    private final Context context;
    private final Handler handler;
    private final boolean clear;

    public CacheThread(Context context, Handler handler, boolean clear) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.clear = clear;
    }

    @Override
    public void run() {
        try {
            File[] dirs = {context.getCacheDir(), context.getExternalCacheDir()};
            long size = 0;
            for (File dir : dirs) {
                if (clear) {
                    DataCleanManager.deleteFolderFile(dir);
                }
                size += DataCleanManager.getFolderSize(dir);
            }
            handler.obtainMessage(101, size).sendToTarget();
        } catch (Exception e) {
            handler.obtainMessage(102).sendToTarget();
        }
    }
}
