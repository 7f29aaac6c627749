/* Stand-in for the Heiman Zigbee gateway SDK's HmGatewayInfo: the gateway's basic settings (arming type 0-2, alarm
 * and sound levels, tray light, timer flag). A field left at -1 is not set. */
package com.calrezo.mqttsdk.modle;

public class HmGatewayInfo {
    private int armtype = -1, alarmlevel = -1, soundlevel = -1, gwlightonoff = -1, gwlightlevel = -1, betimer = -1;

    public int getArmtype() {
        return armtype;
    }

    public void setArmtype(int armtype) {
        this.armtype = armtype;
    }

    public void setAlarmlevel(int alarmlevel) {
        this.alarmlevel = alarmlevel;
    }

    public void setSoundlevel(int soundlevel) {
        this.soundlevel = soundlevel;
    }

    public void setGwlightonoff(int gwlightonoff) {
        this.gwlightonoff = gwlightonoff;
    }

    public void setGwlightlevel(int gwlightlevel) {
        this.gwlightlevel = gwlightlevel;
    }

    public void setBetimer(int betimer) {
        this.betimer = betimer;
    }
}
