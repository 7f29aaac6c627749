/*
 * Funnels all JSON conversion through one shared Gson instance, so every caller gets the same
 * default Gson settings; getJSONStr is an alias for toJson.
 */
package com.calrezo.hmapisdkv1.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class Convert {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static String getJSONStr(Object src) {
        return toJson(src);
    }
}
