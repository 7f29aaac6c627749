package com.norvalin.model;

/**
 * A learnt key of a custom remote: its name and the IR code the transponder learnt for it.
 */
public class HwCustom {
    String name;
    String remoteCode;

    public String getName() {
        return name;
    }

    public String getRemoteCode() {
        return remoteCode;
    }
}
