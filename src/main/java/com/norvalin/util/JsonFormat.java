package com.norvalin.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * Indents a JSON text for the log; text that is not JSON comes back as it is.
 */
public class JsonFormat {

    public static String format(String json) {
        if (json == null) {
            return "null";
        }
        try {
            return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
                    .toJson(JsonParser.parseString(json));
        } catch (Exception e) {
            return json;
        }
    }
}
