/*
 * Holds one step reading: a time kept as an unparsed String, and an int step total, each with a
 * plain getter and setter.
 */
package com.norvalin.model;

public class StepCount {

    String recordTime;
    int stepCount;

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
