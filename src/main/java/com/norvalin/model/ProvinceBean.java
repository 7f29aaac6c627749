package com.norvalin.model;

/**
 * A choice of a picker.
 */
public class ProvinceBean {
    int id;
    String name;
    String description;
    String others;

    public ProvinceBean(int id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getName() {
        return name;
    }

    /** The picker shows an item by its text. */
    @Override
    public String toString() {
        return name;
    }
}
