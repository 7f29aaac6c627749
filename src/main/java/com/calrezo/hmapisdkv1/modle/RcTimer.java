package com.calrezo.hmapisdkv1.modle;

/**
 * A timer that sends one IR code (OID 2.1.1.255.3.30): on (1) or off (0), the time of day, and the week days as bits
 * (bit 0 Monday … bit 6 Sunday).
 */
public class RcTimer {
    private int enable;
    private int hour;
    private int minute;
    private int week;
    private String code;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
