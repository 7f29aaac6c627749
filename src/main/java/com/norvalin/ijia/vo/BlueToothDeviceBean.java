/*
 * Holds the device list next to BaseModel's code and msg; each device has a serial, a MAC, a name,
 * an int type and a key string.
 */
package com.norvalin.ijia.vo;

import java.util.List;

/**
 * The Bluetooth door devices the user may open.
 */
public class BlueToothDeviceBean extends BaseModel {
    private List<BlueToothDevice> data;

    public List<BlueToothDevice> getData() {
        return data;
    }

    public static class BlueToothDevice {
        /**
         * devSn is the only device field with a setter; the rest are read-only.
         */
        private String devSn;
        private String devMac;
        private String devName;
        private int devType;
        private String eKey;

        public String getDevSn() {
            return devSn;
        }

        public void setDevSn(String devSn) {
            this.devSn = devSn;
        }

        public String getDevMac() {
            return devMac;
        }

        public String getDevName() {
            return devName;
        }

        public int getDevType() {
            return devType;
        }

        public String geteKey() {
            return eKey;
        }
    }
}
