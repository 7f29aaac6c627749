package com.norvalin.model;

import java.util.List;

/**
 * A room of the house with its devices; enableUpdate 0 means the room can't be edited or deleted.
 */
public class HomeHouse {
    int id;
    String name;
    int typeId;
    int enableUpdate;
    List<HomeDevice> deviceVoList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getEnableUpdate() {
        return enableUpdate;
    }

    public List<HomeDevice> getDeviceVoList() {
        return deviceVoList;
    }
}
