/*
 * Stores each shown push notification as one row of a local SQLite table. getInstance hands out a
 * shared instance bound to the application context. That instance's SQLiteOpenHelper creates the
 * table on first open, and save copies an XGNotification's six fields into a new row.
 */
package com.norvalin.ijia.wxapi;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The shown push notifications, kept in SQLite (database "XGNotification.db", table "notification").
 */
public class NotificationService {
    private static NotificationService instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private NotificationService(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "XGNotification.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
                        + " title TEXT, content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NotificationService getInstance(Context context) {
        // The stored context is compared by identity, and a new instance with its own helper is
        // built whenever it differs. Keeping only the application context means no Activity is
        // held alive by the singleton.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationService(context.getApplicationContext());
        }
        return instance;
    }

    public void save(XGNotification notification) {
        ContentValues values = new ContentValues();
        values.put("msg_id", notification.getMsg_id());
        values.put("title", notification.getTitle());
        values.put("content", notification.getContent());
        values.put("activity", notification.getActivity());
        values.put("notificationActionType", notification.getNotificationActionType());
        values.put("update_time", notification.getUpdate_time());
        // getWritableDatabase creates the file on first use and runs onCreate. Every insert gets a
        // fresh autoincrement id, so saving the same msg_id twice gives two rows.
        helper.getWritableDatabase().insert("notification", null, values);
    }
}
