package com.calrezo.hmapisdkv1.modle;

/**
 * The transponder's temperature reading (OID 2.1.1.255.3.3).
 */
public class Temp {
    private String temp;

    public String getTemp() {
        return temp;
    }
}
