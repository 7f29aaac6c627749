/* Stand-in for the Heiman Zigbee gateway SDK's HmSSBase: a temperature/humidity sensor's report. */
package com.calrezo.mqttsdk.modle;

public class HmSSBase {
    private String temp;
    private String hump;

    public String getTemp() {
        return temp;
    }

    public String getHump() {
        return hump;
    }
}
