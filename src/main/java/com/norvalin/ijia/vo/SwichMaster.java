/*
 * Bean of four String properties, settable through the four-argument constructor or one by one
 * after the no-argument constructor.
 */
package com.norvalin.ijia.vo;

public class SwichMaster {
    private String NAME;
    private String DEVICEID;

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String dEVICEID) {
        DEVICEID = dEVICEID;
    }

    /**
     * Parameters run name, UID, device ID, type, which differs from the order the fields are
     * declared; UID and TYPE are declared below but are ordinary instance fields all the same.
     */
    public SwichMaster(String nAME, String uID, String dEVICEID, String tYPE) {
        super();
        NAME = nAME;
        UID = uID;
        DEVICEID = dEVICEID;
        TYPE = tYPE;
    }

    private String UID;
    private String TYPE;

    public SwichMaster() {
        super();
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        UID = uID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }
}
