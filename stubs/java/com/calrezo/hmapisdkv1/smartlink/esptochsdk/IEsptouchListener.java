/* Stand-in for the ESP-Touch SDK's IEsptouchListener: told of each device as it joins. */
package com.calrezo.hmapisdkv1.smartlink.esptochsdk;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
