/*
 * Holds the community list; each entry pairs an int RID, 0 when missing, with a name string.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class ReCommunityVO extends BaseModel {
    private List<CommunityVO> data;

    public List<CommunityVO> getData() {
        return data;
    }

    public static class CommunityVO {
        private int RID;
        private String COMMUNITYNAME;

        public int getRID() {
            return RID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }
    }
}
