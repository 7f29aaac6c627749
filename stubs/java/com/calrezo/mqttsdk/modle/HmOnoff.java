/* Stand-in for the Heiman Zigbee gateway SDK's HmOnoff: the setting and report of a one-way switch (output 1 and
 * its timer). A field left at -1 is not set. */
package com.calrezo.mqttsdk.modle;

import com.google.gson.Gson;

public class HmOnoff {
    private int onoff1 = -1, wf1 = -1, sDay1 = -1, sMonth1 = -1, sHour1 = -1, sMinutes1 = -1, eDay1 = -1,
            eMonth1 = -1, eHour1 = -1, eMinutes1 = -1;

    public int getOnoff1() {
        return onoff1;
    }

    public void setOnoff1(int onoff1) {
        this.onoff1 = onoff1;
    }

    public int getWf1() {
        return wf1;
    }

    public void setWf1(int wf1) {
        this.wf1 = wf1;
    }

    public int getsDay1() {
        return sDay1;
    }

    public void setsDay1(int sDay1) {
        this.sDay1 = sDay1;
    }

    public int getsMonth1() {
        return sMonth1;
    }

    public void setsMonth1(int sMonth1) {
        this.sMonth1 = sMonth1;
    }

    public int getsHour1() {
        return sHour1;
    }

    public void setsHour1(int sHour1) {
        this.sHour1 = sHour1;
    }

    public int getsMinutes1() {
        return sMinutes1;
    }

    public void setsMinutes1(int sMinutes1) {
        this.sMinutes1 = sMinutes1;
    }

    public int geteDay1() {
        return eDay1;
    }

    public void seteDay1(int eDay1) {
        this.eDay1 = eDay1;
    }

    public int geteMonth1() {
        return eMonth1;
    }

    public void seteMonth1(int eMonth1) {
        this.eMonth1 = eMonth1;
    }

    public int geteHour1() {
        return eHour1;
    }

    public void seteHour1(int eHour1) {
        this.eHour1 = eHour1;
    }

    public int geteMinutes1() {
        return eMinutes1;
    }

    public void seteMinutes1(int eMinutes1) {
        this.eMinutes1 = eMinutes1;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
