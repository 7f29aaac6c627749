/*
 * Reads and writes two private SharedPreferences files. "user" holds strings through saveUser and
 * the two getStringUser methods, which differ only in their default. "config" holds typed values
 * through put and get. apply updates memory at once and writes to disk in the background.
 */
package com.norvalin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values ("user" preferences) and the app's own settings ("config").
 */
public class PrefrenceUtils {

    /**
     * Package-visible so other classes here can open the same file, as Util.exit does.
     */
    static final String USER = "user";
    private static final String CONFIG = "config";

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(USER, Context.MODE_PRIVATE);
    }

    public static void saveUser(String key, String value, Context context) {
        user(context).edit().putString(key, value).apply();
    }

    /** A missing key answers "0". */
    public static String getStringUser(String key, Context context) {
        return user(context).getString(key, "0");
    }

    /** A missing key answers "". */
    public static String getStringUser_(String key, Context context) {
        return user(context).getString(key, "");
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        // The value's runtime type picks the putter; any other type is stored as its
        // String.valueOf text, so a Double 1.5 becomes "1.5" and null becomes "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The default's type picks the getter, so it must match how the key was put: after
        // put(ctx, "k", 5), get(ctx, "k", 0) returns 5 but get(ctx, "k", "0") throws
        // ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
