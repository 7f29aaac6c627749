/*
 * Describes one entry of a ScheduleProgram's "CEL" list. It uses the same JSON keys as TimeRange,
 * except that timing is a ValueSet of two four-value lists. Accessors only store and return
 * values.
 */
package com.calrezo.hmapisdkv1.modle.program.schedule.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calrezo.hmapisdkv1.modle.SSBean;
import com.calrezo.hmapisdkv1.modle.program.schedule.item.slot.ValueSet;

public class TimeSlot {
    @Expose
    @SerializedName("TY")
    private int type;
    @Expose
    @SerializedName("ZX")
    private int zone;
    @Expose
    @SerializedName("c")
    private int mode = 0;
    @Expose
    @SerializedName("d")
    private int interval = Integer.MAX_VALUE;
    @Expose
    @SerializedName("TM")
    private ValueSet timing;
    @Expose
    @SerializedName("e")
    private SSBean ssInfo;
    private long lastUpdate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setSsInfo(SSBean ssInfo) {
        this.ssInfo = ssInfo;
    }

    public void setTiming(ValueSet timing) {
        this.timing = timing;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public SSBean getSsInfo() {
        return ssInfo;
    }

    public ValueSet getTiming() {
        return timing;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }
}
