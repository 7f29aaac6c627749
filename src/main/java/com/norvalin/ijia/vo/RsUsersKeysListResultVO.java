package com.norvalin.ijia.vo;

import java.util.List;

public class RsUsersKeysListResultVO extends BaseModel {
    private List<UsersKeys> data;

    public List<UsersKeys> getData() {
        return data;
    }

    /**
     * A door key of the user; LOCKTYPE W, X or Z is a network door, FLAG F a frozen key.
     */
    public static class UsersKeys {
        private String LOCKNAME;
        private String LOCKMAC;
        private String LOCKTYPE;
        private String lockSN;
        private String FLAG;
        private String GAP;

        public String getLOCKNAME() {
            return LOCKNAME;
        }

        public String getLOCKMAC() {
            return LOCKMAC;
        }

        public String getLOCKTYPE() {
            return LOCKTYPE;
        }

        public String getLockSN() {
            return lockSN;
        }

        public String getFLAG() {
            return FLAG;
        }

        public String getGAP() {
            return GAP;
        }
    }
}
