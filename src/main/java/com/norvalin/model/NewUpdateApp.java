/*
 * Extends BaseModel with a DataBean that gives version, url, description and forceUpdate.
 * forceUpdate is an int flag whose values this class does not interpret. version stays a string,
 * so comparing versions is left to callers.
 */
package com.norvalin.model;

import com.norvalin.ijia.vo.BaseModel;

/**
 * The newest app version; code "200" when there is one.
 */
public class NewUpdateApp extends BaseModel {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String version;
        int forceUpdate;
        String url;
        String description;

        public String getVersion() {
            return version;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
