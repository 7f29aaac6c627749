/*
 * Serializable bean of eight properties with plain getters and setters; six are Strings that
 * default to null and two are ints that default to 0.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;

public class SmartQuyuMaster implements Serializable {
    private String ICONURL;
    private String NAME;
    private String ISUSED;
    /**
     * As an int, an unset RID reads as 0, so callers cannot tell a missing value from a real 0.
     */
    private int RID;
    /**
     * Kept as a String; no date parsing or format check happens here.
     */
    private String CREDATE;
    private String SCENENAME;
    /**
     * An int here, unlike the String INDOORUNITID in SmartIRMaster.
     */
    private int INDOORUNITID;
    private String SCENEID;

    public String getICONURL() {
        return ICONURL;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public void setICONURL(String iCONURL) {
        ICONURL = iCONURL;
    }

    public void setISUSED(String ISUSED) {
        this.ISUSED = ISUSED;
    }

    public String getISUSED() {
        return ISUSED;
    }

    public void setRID(int RID) {
        this.RID = RID;
    }

    public int getRID() {
        return RID;
    }

    public void setCREDATE(String CREDATE) {
        this.CREDATE = CREDATE;
    }

    public String getCREDATE() {
        return CREDATE;
    }

    public void setSCENENAME(String SCENENAME) {
        this.SCENENAME = SCENENAME;
    }

    public String getSCENENAME() {
        return SCENENAME;
    }

    public void setINDOORUNITID(int INDOORUNITID) {
        this.INDOORUNITID = INDOORUNITID;
    }

    public int getINDOORUNITID() {
        return INDOORUNITID;
    }

    public void setSCENEID(String SCENEID) {
        this.SCENEID = SCENEID;
    }

    public String getSCENEID() {
        return SCENEID;
    }
}
