/*
 * With no setter, key stays null unless written directly or by reflection.
 */
package com.norvalin.model;

public class ExtemKey {

    String key;

    public String getKey() {
        return key;
    }

}
