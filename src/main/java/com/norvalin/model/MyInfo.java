/*
 * Extends BaseModel with a DataBean that holds the REALNAME and IDCARD strings. Both are read-only
 * and stay null until filled.
 */
package com.norvalin.model;

import com.norvalin.ijia.vo.BaseModel;

/**
 * The user's real-name details.
 */
public class MyInfo extends BaseModel {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        String REALNAME;
        String IDCARD;

        public String getREALNAME() {
            return REALNAME;
        }

        public String getIDCARD() {
            return IDCARD;
        }
    }
}
