/*
 * Opens or creates the message database at construction, creating the msg table on the first open.
 */
package com.norvalin.ijia.base.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's message store (SQLite database "msg.db", table "msg"); made when the main screen opens.
 */
public class MsgDao {

    private final SQLiteOpenHelper helper;

    public MsgDao(Context context) {
        helper = new SQLiteOpenHelper(context, "msg.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " content TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Asking for the writable database runs onCreate now rather than at the first query, so
        // the table exists once the constructor returns.
        helper.getWritableDatabase();
    }
}
