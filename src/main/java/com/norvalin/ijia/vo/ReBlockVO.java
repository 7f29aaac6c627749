/*
 * Holds the block list with BaseModel's code and msg; each block has an int RID, its number and
 * name as strings, and a CELLREQD string, all read-only.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class ReBlockVO extends BaseModel {
    private List<BlockVO> data;

    public List<BlockVO> getData() {
        return data;
    }

    public static class BlockVO {
        private int RID;
        private String BLOCKNO;
        private String BLOCKNAME;
        private String CELLREQD;

        public int getRID() {
            return RID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public String getCELLREQD() {
            return CELLREQD;
        }
    }
}
