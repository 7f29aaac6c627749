/* Stand-in for the Heiman Zigbee gateway SDK's HmPublishListener: the result code of a command (0 = done). */
package com.calrezo.mqttsdk.listtner;

import com.calrezo.mqttsdk.modle.HmDevice;

public interface HmPublishListener {
    void onPulishData(HmDevice hmDevice, int code);
}
