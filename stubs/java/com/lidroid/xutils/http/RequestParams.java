/* Stand-in for xUtils' RequestParams: collects a form post's text fields and files, in the order added, for the
   app's own HTTP class to send (getBodyParams, getFileParams, getFileMimeType). */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    private final Map<String, String> fileMimeTypes = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.put(name, file);
        fileMimeTypes.put(name, mimeType);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public String getFileMimeType(String name) {
        return fileMimeTypes.get(name);
    }
}
