/*
 * Device entry with an ID, a MAC address, a type, an alias and a room, built either from type and
 * alias alone or from everything except choice; getRoomName returns a fixed label in place of a
 * null room.
 */
package com.norvalin.model;

public class HomeDevice {
    private int id;
    private String macAddr;

    private int typeId;
    private String typeName;
    private String alias;
    private String roomName;
    private int roomId;
    private int sub;
    /**
     * Set by neither constructor, so it stays 0 until setChoice is called.
     */
    private int choice;

    /**
     * Leaves id, roomId and sub at 0 and macAddr, typeName and roomName null, so getRoomName
     * returns the fallback label.
     */
    public HomeDevice(int typeId, String alias) {
        this.typeId = typeId;
        this.alias = alias;
    }

    /**
     * The argument order differs from the field order: type ID and alias come first, and the ints
     * id, roomId and sub come last.
     */
    public HomeDevice(int typeId, String alias, String macAddr, String typeName,
                      String roomName, int id, int roomId, int sub) {
        this.id = id;
        this.macAddr = macAddr;
        this.typeId = typeId;
        this.alias = alias;
        this.typeName = typeName;
        this.roomName = roomName;
        this.roomId = roomId;
        this.sub = sub;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRoomName() {
        // Only null triggers the label; an empty string is returned as it is.
        return roomName == null ? "待绑定" : roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }
}
