package com.calrezo.hmapisdkv1.smartlinkutils;

/**
 * One way of handing the Wi-Fi name and password to a device (SmartlinkFactory picks it by device type).
 */
public interface Smartlink {

    void release();

    void setConfigCallback(ConfigCallback configCallback);

    void startConfig(String ssid, String bssid, String pwd, int timeOutSecond);

    void stopConfig();
}
