/*
 * Holds the user's houses with BaseModel's code and msg; each Housing carries its state, the ids,
 * numbers and names of its community, block, cell and unit, its area, and an OPERID and
 * LOGINTOKEN. RsSUserVO reuses Housing for its own data list, so a field added or removed here
 * changes both replies.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class RsHousing extends BaseModel {
    private List<Housing> data;

    public List<Housing> getData() {
        return data;
    }

    /**
     * A house of the user; STATE N verified, P waiting, R refused (INPUTTEXT says why).
     */
    public static class Housing {
        private int RID;
        /**
         * A String, so compare state codes with equals, not ==.
         */
        private String STATE;
        private String INPUTTEXT;
        /**
         * The ids from COMMUNITYID down to UNITID are strings, while RID is an int that reads as 0
         * when missing.
         */
        private String COMMUNITYID;
        private String COMMUNITYNAME;
        private String BLOCKID;
        private String BLOCKNO;
        private String BLOCKNAME;
        private String CELLID;
        private String CELLNO;
        private String CELLNAME;
        private String UNITID;
        private String UNITNO;
        private String UNITAREA;
        private String OPERID;
        /**
         * A separate field from the LOGINTOKEN on RsSUserVO.MapBean; nothing here keeps the two
         * equal.
         */
        private String LOGINTOKEN;

        public int getRID() {
            return RID;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getINPUTTEXT() {
            return INPUTTEXT;
        }

        public String getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public String getCELLID() {
            return CELLID;
        }

        public String getCELLNO() {
            return CELLNO;
        }

        public String getCEllNAME() {
            return CELLNAME;
        }

        public String getUNITID() {
            return UNITID;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public String getUNITAREA() {
            return UNITAREA;
        }

        public String getOPERID() {
            return OPERID;
        }

        public String getLOGINTOKEN() {
            return LOGINTOKEN;
        }
    }
}
