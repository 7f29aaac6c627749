package com.norvalin.model;

/**
 * A learnt key of a custom remote.
 */
public class HwCustom {
    String name;

    public String getName() {
        return name;
    }
}
