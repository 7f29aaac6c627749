/*
 * Holds the unit list; unlike the block and cell models, RID here is a String, as are UNITNO and
 * COMMUNITYID, so compare them with equals, not ==.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class ReUnitVO extends BaseModel {
    private List<UnitVO> data;

    public List<UnitVO> getData() {
        return data;
    }

    public static class UnitVO {
        private String RID;
        private String UNITNO;
        private String COMMUNITYID;

        public String getRID() {
            return RID;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public String getCOMMUNITYID() {
            return COMMUNITYID;
        }
    }
}
