/*
 * Holds the login reply in three parts next to BaseModel's code and msg: a top-level rid string,
 * one MapBean of user and company fields, and a list of RsHousing.Housing, so each house has
 * exactly that class's fields. Every field is read-only here and null until filled.
 */
package com.norvalin.ijia.vo;

import java.util.List;

/**
 * Reply to the login: the user (map), his verified houses (data) and his id (rid).
 */
public class RsSUserVO extends BaseModel {
    /**
     * The top-level rid and MapBean.RID are separate fields, and nothing in this class ties them
     * together.
     */
    private String rid;
    private MapBean map;
    private List<RsHousing.Housing> data;

    public String getRid() {
        return rid;
    }

    public MapBean getMap() {
        return map;
    }

    public List<RsHousing.Housing> getData() {
        return data;
    }

    public static class MapBean {
        private String RID;
        private String MOBILE;
        private String REALNAME;
        private String USERNAME;
        private String SEX;
        /**
         * Kept as a raw string; nothing here parses it into a date.
         */
        private String BIRTHDATE;
        private String EDUCATION;
        private String JOB;
        private String SIGNATURE;
        private String HEADIMGURL;
        private String PTNADDUP;
        private String SERVICEPHONE;
        private String ABOUT;
        private String COMPANYNAME;
        private String COPYRIGHT;
        private String TELPHONE;
        /**
         * Separate from the LOGINTOKEN on each Housing in data; the two are not kept in step here.
         */
        private String LOGINTOKEN;
        private String OPENID;

        public String getRID() {
            return RID;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getREALNAME() {
            return REALNAME;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public String getSEX() {
            return SEX;
        }

        public String getBIRTHDATE() {
            return BIRTHDATE;
        }

        public String getEDUCATION() {
            return EDUCATION;
        }

        public String getJOB() {
            return JOB;
        }

        public String getSIGNATURE() {
            return SIGNATURE;
        }

        public String getHEADIMGURL() {
            return HEADIMGURL;
        }

        public String getPTNADDUP() {
            return PTNADDUP;
        }

        public String getSERVICEPHONE() {
            return SERVICEPHONE;
        }

        public String getABOUT() {
            return ABOUT;
        }

        public String getCOMPANYNAME() {
            return COMPANYNAME;
        }

        public String getCOPYRIGHT() {
            return COPYRIGHT;
        }

        public String getTELPHONE() {
            return TELPHONE;
        }

        public String getLOGINTOKEN() {
            return LOGINTOKEN;
        }

        public String getOPENID() {
            return OPENID;
        }
    }
}
