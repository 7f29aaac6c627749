/*
 * Holds a list of entries each with one STATUS string; check data for null before reading its
 * first entry.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class NoDisturb extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String STATUS;

        public String getSTATUS() {
            return STATUS;
        }
    }
}
