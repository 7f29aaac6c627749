/* Stand-in for the Heiman Zigbee gateway SDK's HmDeviceManage: the gateways the app works with, by MAC. */
package com.calrezo.mqttsdk.manage;

import com.calrezo.mqttsdk.modle.HmDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public class HmDeviceManage {
    private static HmDeviceManage instance;
    private final Map<String, HmDevice> devices = new LinkedHashMap<String, HmDevice>();

    public static synchronized HmDeviceManage getInstance() {
        if (instance == null) instance = new HmDeviceManage();
        return instance;
    }

    public HmDevice getDevice(String mac) {
        return mac == null ? null : devices.get(mac.toUpperCase());
    }

    public void addDevice(HmDevice device) {
        if (device != null && device.getDeviceMac() != null) devices.put(device.getDeviceMac().toUpperCase(), device);
    }

    public void removeDevice(String mac) {
        if (mac != null) devices.remove(mac.toUpperCase());
    }
}
