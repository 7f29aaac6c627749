/*
 * Carries one device as nine String fields that are exposed through getters only. Nothing in the
 * class assigns them, so each stays null unless it is filled from outside the class's own methods.
 * Being Serializable, an instance can be written whole by Java serialization.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;

/**
 * A device of the indoor unit's smart home.
 */
public class SmartControl implements Serializable {
    private String UID;
    private String TYPE;
    private String DEVICEID;
    private String DEVICENAME;
    private String DEVICESTATE;
    private String BATTERY;
    private String TAMPER;
    private String TEP;
    private String HUMIDITY;

    public String getUID() {
        return UID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public String getDEVICENAME() {
        return DEVICENAME;
    }

    public String getDEVICESTATE() {
        return DEVICESTATE;
    }

    public String getBATTERY() {
        return BATTERY;
    }

    public String getTAMPER() {
        return TAMPER;
    }

    public String getTEP() {
        return TEP;
    }

    public String getHUMIDITY() {
        return HUMIDITY;
    }
}
