/*
 * Holds the visitor passes with BaseModel's code and msg; each pass has an int RID plus guest
 * name, password, end time and STATUE as strings, all read-only.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsGuestPass extends BaseModel {
    private List<GuestPass> data;

    public List<GuestPass> getData() {
        return data;
    }

    /** A visitor's door password; STATUE O is in force. */
    public static class GuestPass {
        private int RID;
        private String GUESTNAME;
        private String PASSWORD;
        private String ENDTIME;
        /**
         * A String, so test it with equals rather than ==.
         */
        private String STATUE;

        public int getRID() {
            return RID;
        }

        public String getGUESTNAME() {
            return GUESTNAME;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public String getENDTIME() {
            return ENDTIME;
        }

        public String getSTATUE() {
            return STATUE;
        }
    }
}
