package com.norvalin.util;

import android.util.Log;

import com.google.gson.Gson;

/**
 * JSON to bean and back with Gson; a reply that does not parse gives null.
 */
public class DataPaser {

    private static final Gson gson = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Log.e("DataPaser", "json2Bean: " + e.getMessage());
            return null;
        }
    }

    public static String bean2Json(Object bean) {
        return gson.toJson(bean);
    }
}
