package com.norvalin.ijia.model;

import java.io.Serializable;

/**
 * A key of an IR remote: its id, name, learnt code and state (T when learnt).
 */
public class KeyModelDetail implements Serializable {
    private String KEYID;
    private String KEYNAME;
    private String CODE;
    private String STATE;

    public KeyModelDetail(String KEYID, String KEYNAME, String CODE, String STATE) {
        this.KEYID = KEYID;
        this.KEYNAME = KEYNAME;
        this.CODE = CODE;
        this.STATE = STATE;
    }
}
