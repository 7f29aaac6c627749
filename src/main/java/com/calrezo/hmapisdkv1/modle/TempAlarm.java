package com.calrezo.hmapisdkv1.modle;

/**
 * The temperature alarm (OID 2.1.1.255.3.31): on (1) or off (0), and the limits it sounds outside of.
 */
public class TempAlarm {
    private int enable;
    private int max;
    private int min;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
