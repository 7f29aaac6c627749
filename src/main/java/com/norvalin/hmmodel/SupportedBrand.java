package com.norvalin.hmmodel;

/**
 * A brand of a device kind in the IR cloud (its code and name).
 */
public class SupportedBrand {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
