/*
 * Bean of five String properties that can be filled in one step by the five-argument constructor,
 * or left null by the no-argument one and set afterwards; unlike SmartIR and SmartQuyu it does not
 * implement Serializable.
 */
package com.norvalin.ijia.vo;

public class SwichDetail {
    private String TYPE;
    private String SCENENAME;
    private String EXEUID;
    private String STATE;
    /**
     * Held as a String, so any numeric delay must be parsed by the caller.
     */
    private String DELAYTIME;

    /**
     * Arguments are assigned in this order: type, scene name, EXEUID, state, delay time; swapping
     * two of them still compiles but stores values in the wrong fields.
     */
    public SwichDetail(String tYPE, String sCENENAME, String eXEUID,
            String sTATE, String dELAYTIME) {
        super();
        TYPE = tYPE;
        SCENENAME = sCENENAME;
        EXEUID = eXEUID;
        STATE = sTATE;
        DELAYTIME = dELAYTIME;
    }

    public SwichDetail() {
        super();
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }

    public String getSCENENAME() {
        return SCENENAME;
    }

    public void setSCENENAME(String sCENENAME) {
        SCENENAME = sCENENAME;
    }

    public String getEXEUID() {
        return EXEUID;
    }

    public void setEXEUID(String eXEUID) {
        EXEUID = eXEUID;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }

    public String getDELAYTIME() {
        return DELAYTIME;
    }

    public void setDELAYTIME(String dELAYTIME) {
        DELAYTIME = dELAYTIME;
    }
}
