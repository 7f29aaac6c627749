package com.calrezo.hmapisdkv1.modle;

/**
 * The temperature alarm (OID 2.1.1.255.3.31): on (1) or off (0), and the limits it sounds outside of.
 */
public class TempAlarm {
    private int enable;
    private int max;
    private int min;
}
