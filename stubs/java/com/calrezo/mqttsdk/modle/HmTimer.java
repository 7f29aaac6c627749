/* Stand-in for the Heiman Zigbee gateway SDK's HmTimer: an arming timer of the gateway (weekday flags and start).
 * A field left at -1 is not set. */
package com.calrezo.mqttsdk.modle;

public class HmTimer {
    private int wf = -1, month = -1, day = -1, hour = -1, minutes = -1;

    public void setWf(int wf) {
        this.wf = wf;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
