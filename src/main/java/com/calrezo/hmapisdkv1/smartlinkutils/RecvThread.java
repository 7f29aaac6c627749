/*
 * Listens on UDP port 8001 for device replies during an LTSmartlink run. start binds the socket
 * with a 1-second timeout before the thread starts, and run then loops while threadFlag is set.
 * Each datagram is parsed for a MAC address, and the first success is reported with the sender's
 * IP. The thread reads and writes isSmartLink and configCallback on the owner. runStop clears the
 * flag, and the loop notices it within one timeout, then closes the socket.
 */
package com.calrezo.hmapisdkv1.smartlinkutils;

import com.calrezo.hmapisdkv1.data.HmAgent;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

class RecvThread extends Thread {
    final LTSmartlink ltSlidlink;
    private DatagramSocket mSocket;
    /**
     * This flag is volatile so that runStop, called from another thread, is seen by the receive
     * loop.
     */
    private volatile boolean threadFlag;

    public RecvThread(LTSmartlink ltSlidlink) {
        this.ltSlidlink = ltSlidlink;
    }


    public void run() {
        // The buffer is reused for every packet, and getLength limits decoding to the bytes just
        // received.
        byte[] msg = new byte[1024];
        while (threadFlag) {
            try {
                DatagramPacket dp = new DatagramPacket(msg, msg.length);
                mSocket.receive(dp);
                // After the first success, packets are still received but ignored until
                // isSmartLink is reset.
                if (!ltSlidlink.isSmartLink) {
                    String strJson = new String(dp.getData(), dp.getOffset(), dp.getLength(), "UTF-8");
                    // The JSON is expected to lie between the first character and the first '&'.
                    // For example, "#{...}&x" yields "{...}". With no '&', or with '&' at index 0,
                    // the packet is skipped.
                    int end = strJson.indexOf("&");
                    if (end < 1) {
                        continue;
                    }
                    strJson = strJson.substring(1, end);
                    // The MAC stays empty when the "device" or "macAddress" key is missing, and
                    // the call is still reported as a success.
                    String mac = "";
                    try {
                        JSONObject jsonObject = new JSONObject(strJson);
                        if (jsonObject.has("device")) {
                            jsonObject = jsonObject.getJSONObject("device");
                            if (jsonObject.has("macAddress")) {
                                mac = jsonObject.getString("macAddress");
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON reports onErr, but listening goes on, so a later packet
                        // can still succeed.
                        if (ltSlidlink.configCallback != null) {
                            ltSlidlink.configCallback.onErr();
                        }
                        continue;
                    }
                    String ip = dp.getAddress().getHostAddress();
                    ltSlidlink.isSmartLink = true;
                    if (ltSlidlink.configCallback != null) {
                        ltSlidlink.configCallback.onConfigSucceed(ip, mac);
                    }
                }
            } catch (SocketTimeoutException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
    }

    public void runStop() {
        threadFlag = false;
    }

    @Override
    public void start() {
        // The flag is set before the thread starts, so the loop cannot see a false value on its
        // first check.
        threadFlag = true;
        if (mSocket == null) {
            try {
                mSocket = new DatagramSocket(8001);
                mSocket.setSoTimeout(1000);
            } catch (SocketException e) {
                HmAgent.getLogger().e("TEST", e.getMessage());
                e.printStackTrace();
                if (ltSlidlink.configCallback != null) {
                    ltSlidlink.configCallback.onErr();
                }
                // If binding fails, the thread is never started, and the failure is reported only
                // through onErr.
                return;
            }
        }
        super.start();
    }
}
