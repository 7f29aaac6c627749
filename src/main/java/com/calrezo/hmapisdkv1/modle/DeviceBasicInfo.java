package com.calrezo.hmapisdkv1.modle;

/**
 * The transponder's basic settings: its name (OID 2.1.1.1.2) and time zone (OID 2.1.1.254).
 */
public class DeviceBasicInfo {
    private String name;
    private String timeZone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
