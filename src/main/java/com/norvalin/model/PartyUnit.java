package com.norvalin.model;

/**
 * A party unit; level 3 is the lowest, which can be chosen.
 */
public class PartyUnit {
    int id;
    String unit_name;
    int level;

    public int getId() {
        return id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public int getLevel() {
        return level;
    }
}
