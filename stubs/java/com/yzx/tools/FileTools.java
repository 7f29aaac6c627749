/* Stand-in for the UCS (yzx) SDK's FileTools: where captures are meant to be written. */
package com.yzx.tools;

import android.os.Environment;

public class FileTools {
    public static String getSdCardFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/yzx/";
    }
}
