/*
 * Plain holder for the answering Wi-Fi module's MAC, IP address and mid, set and read through
 * paired accessors with no checks or conversion.
 */
package com.calrezo.hmapisdkv1.modle;

/**
 * The Wi-Fi module that answered SmartLinkManipulator's configuration.
 */
public class ModuleInfo {
    private String mac;
    private String moduleIP;
    private String mid;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModuleIP() {
        return moduleIP;
    }

    public void setModuleIP(String moduleIP) {
        this.moduleIP = moduleIP;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
