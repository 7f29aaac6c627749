/*
 * Holds the records in an ArrayList, which getData hands out as that type; each record has device
 * name, content and ADDTIME strings plus lower-case time and second strings, all read-only and
 * null until filled.
 */
package com.norvalin.ijia.vo;

import java.util.ArrayList;

public class RsRecord extends BaseModel {
    private ArrayList<RecordVo> data;

    public ArrayList<RecordVo> getData() {
        return data;
    }

    public static class RecordVo {
        private String DEVICENAME;
        private String CONTENT;
        private String ADDTIME;
        private String time;
        private String second;

        public String getDEVICENAME() {
            return DEVICENAME;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public String getADDTIME() {
            return ADDTIME;
        }

        public String getTime() {
            return time;
        }

        public String getSecond() {
            return second;
        }
    }
}
