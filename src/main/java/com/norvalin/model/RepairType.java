/*
 * Read-only pair of a repair type's numeric id and name.
 */
package com.norvalin.model;

public class RepairType {
    int id;
    String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
