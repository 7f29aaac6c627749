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
}
