package com.norvalin.hmmodel;

/**
 * A device kind the IR cloud knows (its code, e.g. a TV's, and its name).
 */
public class SupportedDevice {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
