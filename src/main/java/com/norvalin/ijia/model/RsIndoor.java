/*
 * Holds the list of indoor units next to BaseModel's code and msg; each unit is an int id, 0 when
 * missing, plus a MAC string.
 */
package com.norvalin.ijia.model;

import com.norvalin.ijia.vo.BaseModel;
import java.util.List;

public class RsIndoor extends BaseModel {
    private List<Indoor> data;

    public List<Indoor> getData() {
        return data;
    }

    public static class Indoor {
        private int INDOORUNITID;
        private String MAC;

        public int getINDOORUNITID() {
            return INDOORUNITID;
        }

        public String getMAC() {
            return MAC;
        }
    }
}
