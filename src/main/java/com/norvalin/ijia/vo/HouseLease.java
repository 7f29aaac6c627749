/*
 * Holds one lease offer: text, contact, location, area, an int price and one image string, all
 * without setters, so other code can only read them. Serializable lets a whole offer be handed on
 * as one object.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;

/**
 * A house offered for lease; IMAGES are comma separated.
 */
public class HouseLease implements Serializable {
    private int RID;
    private String TITLE;
    private String CONTENT;
    private String REALNAME;
    private String MOBILE;
    private String COMMUNITYNAME;
    private String BLOCKNAME;
    private String ROOM;
    private String UNITAREA;
    /**
     * An int, so a missing price reads as 0.
     */
    private int PRICE;
    /**
     * One string for all pictures; callers split it themselves, so "a.jpg,b.jpg" yields two
     * entries.
     */
    private String IMAGES;
    private String CREDATE;

    public int getRID() {
        return RID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getREALNAME() {
        return REALNAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getCOMMUNITYNAME() {
        return COMMUNITYNAME;
    }

    public String getBLOCKNAME() {
        return BLOCKNAME;
    }

    public String getROOM() {
        return ROOM;
    }

    public String getUNITAREA() {
        return UNITAREA;
    }

    public int getPRICE() {
        return PRICE;
    }

    public String getIMAGES() {
        return IMAGES;
    }

    public String getCREDATE() {
        return CREDATE;
    }
}
