/*
 * Top-level schedule model mapped by Gson: a name, a limit and a count, one TimeRange under "COL",
 * and lists of TimeSlot and EventRule entries under "CEL" and "EXL". Every accessor only stores or
 * returns a field, with no validation. The list getters hand back the stored lists themselves, so
 * changes made through them alter this object.
 */
package com.calrezo.hmapisdkv1.modle.program.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calrezo.hmapisdkv1.modle.program.schedule.item.EventRule;
import com.calrezo.hmapisdkv1.modle.program.schedule.item.TimeRange;
import com.calrezo.hmapisdkv1.modle.program.schedule.item.TimeSlot;

import java.util.List;

public class ScheduleProgram {
    @Expose
    @SerializedName("NA")
    private String name;
    @Expose
    @SerializedName("LD")
    private int limit = Integer.MAX_VALUE;
    @Expose
    @SerializedName("EB")
    private int count;
    @Expose
    @SerializedName("COL")
    private TimeRange colSlot;
    @Expose
    @SerializedName("CEL")
    private List<TimeSlot> celSlots;
    @Expose
    @SerializedName("EXL")
    private List<EventRule> exclusions;
    private long lastModified;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setColSlot(TimeRange colSlot) {
        this.colSlot = colSlot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCelSlots(List<TimeSlot> celSlots) {
        this.celSlots = celSlots;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExclusions(List<EventRule> exclusions) {
        this.exclusions = exclusions;
    }

    public int getCount() {
        return count;
    }

    public TimeRange getColSlot() {
        return colSlot;
    }

    public List<TimeSlot> getCelSlots() {
        return celSlots;
    }

    public List<EventRule> getExclusions() {
        return exclusions;
    }

    public long getLastModified() {
        return lastModified;
    }
}
