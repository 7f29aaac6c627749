/*
 * Describes one remote as fields that are read only through getters. Apart from id and the
 * customize flag, every value is a String, code and irData included, so nothing here parses or
 * checks them.
 */
package com.norvalin.model;

/**
 * A remote of the IR transponder; customize 1 marks a learnt (custom) remote.
 */
public class HwControl {
    int id;
    String alias;
    String code;
    String region;
    String type;
    int customize;
    String irData;

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getCode() {
        return code;
    }

    public String getRegion() {
        return region;
    }

    public String getType() {
        return type;
    }

    public int getCustomize() {
        return customize;
    }

    public String getIrData() {
        return irData;
    }
}
