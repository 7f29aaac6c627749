package com.norvalin.model;

/**
 * A lock gateway module found by the UDP scan and kept in preferences.
 */
public class Module {
    int id;
    String ip;
    String mac;
    String moduleID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    /** The row text of the gateway lists (ArrayAdapter shows toString). */
    @Override
    public String toString() {
        return ip + "  " + mac;
    }
}
