package com.norvalin.model;

/**
 * A device of the house; typeId says the kind (1 indoor unit, 2 lock, ... 9 Lechange camera).
 */
public class Devicelist {
    int id;
    int typeId;
    String alias;
    String deviceName;

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getAlias() {
        return alias;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
