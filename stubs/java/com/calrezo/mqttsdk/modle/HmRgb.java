/* Stand-in for the Heiman Zigbee gateway SDK's HmRgb: the setting and report of an RGB light (on/off, colour,
 * brightness, timer). A field left at -1 is not set. */
package com.calrezo.mqttsdk.modle;

import com.google.gson.Gson;

public class HmRgb {
    private int onoff = -1, colorR = -1, colorG = -1, colorB = -1, brightness = -1, wf = -1, sDay = -1, sMonth = -1,
            sHour = -1, sMinutes = -1, eDay = -1, eMonth = -1, eHour = -1, eMinutes = -1;

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public void setColorR(int colorR) {
        this.colorR = colorR;
    }

    public void setColorG(int colorG) {
        this.colorG = colorG;
    }

    public void setColorB(int colorB) {
        this.colorB = colorB;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getWf() {
        return wf;
    }

    public void setWf(int wf) {
        this.wf = wf;
    }

    public int getsDay() {
        return sDay;
    }

    public void setsDay(int sDay) {
        this.sDay = sDay;
    }

    public int getsMonth() {
        return sMonth;
    }

    public void setsMonth(int sMonth) {
        this.sMonth = sMonth;
    }

    public int getsHour() {
        return sHour;
    }

    public void setsHour(int sHour) {
        this.sHour = sHour;
    }

    public int getsMinutes() {
        return sMinutes;
    }

    public void setsMinutes(int sMinutes) {
        this.sMinutes = sMinutes;
    }

    public int geteDay() {
        return eDay;
    }

    public void seteDay(int eDay) {
        this.eDay = eDay;
    }

    public int geteMonth() {
        return eMonth;
    }

    public void seteMonth(int eMonth) {
        this.eMonth = eMonth;
    }

    public int geteHour() {
        return eHour;
    }

    public void seteHour(int eHour) {
        this.eHour = eHour;
    }

    public int geteMinutes() {
        return eMinutes;
    }

    public void seteMinutes(int eMinutes) {
        this.eMinutes = eMinutes;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
