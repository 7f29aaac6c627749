/*
 * Walks folders recursively: getFolderSize adds up file lengths, deleteFolderFile empties a folder
 * depth-first, and getFormatSize turns a byte count into short text with two decimals.
 */
package com.norvalin.ijia.update;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/** Sizes and clears the app's cache folders. */
public class DataCleanManager {

    /**
     * Null or missing gives 0, a plain file its length, a folder the sum over its children; a null
     * listFiles result counts as 0.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /** Deletes what the folder holds and keeps the folder itself. */
    public static void deleteFolderFile(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A child folder is emptied first, since File.delete only removes an empty folder.
            if (f.isDirectory()) {
                deleteFolderFile(f);
            }
            // The result of delete is ignored, so whatever stays is still counted by a later
            // getFolderSize.
            f.delete();
        }
    }

    /**
     * Steps by 1024 with HALF_UP rounding: 1536 bytes gives "1.50KB", under 1024 bytes gives "0K",
     * and 3221225472 gives "3.00GB".
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
