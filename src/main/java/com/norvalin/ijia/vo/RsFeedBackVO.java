package com.norvalin.ijia.vo;

import java.util.List;

public class RsFeedBackVO extends BaseModel {
    private List<FeedBack> data;

    public List<FeedBack> getData() {
        return data;
    }

    /** A suggestion the user sent, with the property's reply once there is one. */
    public static class FeedBack {
        private String CONTENT;
        private String CREDATE;
        private String REPLY;

        public String getCONTENT() {
            return CONTENT;
        }

        public String getCREDATE() {
            return CREDATE;
        }

        public String getREPLY() {
            return REPLY;
        }
    }
}
