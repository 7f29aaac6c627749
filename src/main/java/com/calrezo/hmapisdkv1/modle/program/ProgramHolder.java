/*
 * Wraps one ScheduleProgram for Gson under the JSON key "2.1.1.3.0" and pairs it with an
 * updateTime that lacks @Expose. Both are plain stored values with no logic.
 */
package com.calrezo.hmapisdkv1.modle.program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calrezo.hmapisdkv1.modle.program.schedule.ScheduleProgram;

public class ProgramHolder {
    @Expose
    @SerializedName("2.1.1.3.0")
    private ScheduleProgram program;
    private long updateTime;

    public ScheduleProgram getProgram() {
        return program;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setProgram(ScheduleProgram program) {
        this.program = program;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
