/*
 * Holds one scene as a Master header (RID, SCENENAME and STATE, all strings) plus a detail list in
 * which each device is a free-form string-to-string map. The keys of those maps are not fixed by
 * this class.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A scene of the indoor unit with its devices.
 */
public class SceneList implements Serializable {
    private Master master;
    private List<Map<String, String>> detail;

    public Master getMaster() {
        return master;
    }

    public List<Map<String, String>> getDetail() {
        return detail;
    }

    public static class Master implements Serializable {
        private String RID;
        private String SCENENAME;
        private String STATE;

        public String getRID() {
            return RID;
        }

        public String getSCENENAME() {
            return SCENENAME;
        }

        public String getSTATE() {
            return STATE;
        }
    }
}
