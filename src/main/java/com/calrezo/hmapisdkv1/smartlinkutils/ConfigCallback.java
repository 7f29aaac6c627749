package com.calrezo.hmapisdkv1.smartlinkutils;

/**
 * The result of a Smartlink run: the device's address and MAC once it joined the network, or a failure.
 */
public interface ConfigCallback {

    void onConfigSucceed(String ip, String mac);

    void onErr();
}
