/*
 * Holds one entry of a ScheduleProgram's exclusion list as Gson-mapped fields: a type, a zone, a
 * start and end pair, two strings and an SEBean. Accessors only store and return values, and
 * nothing ties start to end or checks type and zone.
 */
package com.calrezo.hmapisdkv1.modle.program.schedule.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calrezo.hmapisdkv1.modle.SEBean;

public class EventRule {
    @Expose
    @SerializedName("TY")
    private int type;
    @Expose
    @SerializedName("ZX")
    private int zone;
    @Expose
    @SerializedName("SD")
    private int start = Integer.MAX_VALUE;
    @Expose
    @SerializedName("CT")
    private int end = Integer.MAX_VALUE;
    @Expose
    @SerializedName("f")
    private String label = "";
    @Expose
    @SerializedName("g")
    private String note = "";
    @Expose
    @SerializedName("c")
    private SEBean seInfo;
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

    public void setSeInfo(SEBean seInfo) {
        this.seInfo = seInfo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public SEBean getSeInfo() {
        return seInfo;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }
}
