/* Stand-in for the Heiman Zigbee gateway SDK's HmConnectDevice: the result code of connecting a gateway (0 = connected). */
package com.calrezo.mqttsdk.listtner;

import com.calrezo.mqttsdk.modle.HmDevice;

public interface HmConnectDevice {
    void onConnectDevice(HmDevice hmDevice, int code);
}
