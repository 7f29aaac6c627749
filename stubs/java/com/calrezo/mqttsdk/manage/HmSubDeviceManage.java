/* Stand-in for the Heiman Zigbee gateway SDK's HmSubDeviceManage: the Zigbee devices the app works with. One is found
 * by its own MAC and index, or by its gateway's MAC and its index there (the app looks them up both ways). */
package com.calrezo.mqttsdk.manage;

import com.calrezo.mqttsdk.modle.HmSubDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HmSubDeviceManage {
    private static HmSubDeviceManage instance;
    private final List<HmSubDevice> devices = new ArrayList<HmSubDevice>();

    public static synchronized HmSubDeviceManage getInstance() {
        if (instance == null) instance = new HmSubDeviceManage();
        return instance;
    }

    public HmSubDevice getDevice(String mac, int index) {
        if (mac == null) return null;
        for (HmSubDevice device : devices) {
            if (mac.equalsIgnoreCase(device.getDeviceMac()) && device.getIndex() == index) return device;
        }
        for (HmSubDevice device : devices) {
            if (device.getHmDevice() != null && mac.equalsIgnoreCase(device.getHmDevice().getDeviceMac())
                    && device.getIndex() == index) return device;
        }
        return null;
    }

    public void addDevice(HmSubDevice device) {
        if (device == null) return;
        for (int i = 0; i < devices.size(); i++) {
            HmSubDevice old = devices.get(i);
            if (old == device || (old.getIndex() == device.getIndex() && old.getDeviceMac() != null
                    && old.getDeviceMac().equalsIgnoreCase(device.getDeviceMac()))) {
                devices.set(i, device);
                return;
            }
        }
        devices.add(device);
    }

    public void removeDevice(String mac) {
        if (mac == null) return;
        for (Iterator<HmSubDevice> it = devices.iterator(); it.hasNext(); ) {
            if (mac.equalsIgnoreCase(it.next().getDeviceMac())) it.remove();
        }
    }
}
