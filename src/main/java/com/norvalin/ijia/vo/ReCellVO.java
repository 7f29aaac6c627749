/*
 * Holds the cell list; each cell has an int RID, a BLOCKID string naming its block, and its name,
 * all read-only.
 */
package com.norvalin.ijia.vo;

import java.util.List;

public class ReCellVO extends BaseModel {
    private List<CellVO> data;

    public List<CellVO> getData() {
        return data;
    }

    public static class CellVO {
        private int RID;
        private String BLOCKID;
        private String CELLNAME;

        public int getRID() {
            return RID;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }
    }
}
