/* Stand-in for the Heiman Zigbee gateway SDK's HmCurtainController: the setting of a curtain controller (0 close,
 * 1 open, 2 stop; timer). A field left at -1 is not set. */
package com.calrezo.mqttsdk.modle;

import com.google.gson.Gson;

public class HmCurtainController {
    private int onoff = -1, wf = -1, sDay = -1, sMonth = -1, sHour = -1, sMinutes = -1, eDay = -1, eMonth = -1,
            eHour = -1, eMinutes = -1;

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public void setWf(int wf) {
        this.wf = wf;
    }

    public void setsDay(int sDay) {
        this.sDay = sDay;
    }

    public void setsMonth(int sMonth) {
        this.sMonth = sMonth;
    }

    public void setsHour(int sHour) {
        this.sHour = sHour;
    }

    public void setsMinutes(int sMinutes) {
        this.sMinutes = sMinutes;
    }

    public void seteDay(int eDay) {
        this.eDay = eDay;
    }

    public void seteMonth(int eMonth) {
        this.eMonth = eMonth;
    }

    public void seteHour(int eHour) {
        this.eHour = eHour;
    }

    public void seteMinutes(int eMinutes) {
        this.eMinutes = eMinutes;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
