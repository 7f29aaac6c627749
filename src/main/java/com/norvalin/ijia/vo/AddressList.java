/*
 * Holds one address: receiver name and mobile, province, city, district and street, with an int
 * RID that defaults to 0. Only ISDEFAULT has a setter, so it is the one field outside code can
 * change; Serializable lets the whole object travel as one extra.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;

/**
 * A delivery address of the user; ISDEFAULT is T for the default one.
 */
public class AddressList implements Serializable {
    private int RID;
    private String NAME;
    private String MOBILE;
    private String PROVINCE;
    private String CITY;
    private String DISTRICT;
    private String ADDRESS;
    private String ISDEFAULT;

    public int getRID() {
        return RID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getISDEFAULT() {
        return ISDEFAULT;
    }

    public void setISDEFAULT(String ISDEFAULT) {
        this.ISDEFAULT = ISDEFAULT;
    }
}
