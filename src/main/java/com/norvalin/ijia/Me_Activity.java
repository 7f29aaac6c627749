package com.norvalin.ijia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The "me" page; only its lookup of a picked image's file path is used (Main_Activity.getPath). */
public class Me_Activity extends BaseActivity {

    /** The file path (the _data column) of the media row the selection names, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) return null;
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}
