/* Stand-in for the LongThink Wi-Fi configuration SDK's LTLink: one device in set-up mode kept in memory (MAC from the
 * System property standin.wifi.mac, else ACCF23A1B2C1). startLink hands it the password; a second later it joins (if
 * standin.wifi.password is set, only with that password) and announces itself as the real module does, a UDP packet
 * "<mark>{"device":{"macAddress":MAC}}&" to port 8001 of standin.ltlink.host (127.0.0.1), where the app listens. */
package com.longthink.api;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class LTLink {
    private static LTLink instance;
    private Thread device;

    public static synchronized LTLink getInstance() {
        if (instance == null) instance = new LTLink();
        return instance;
    }

    public synchronized void startLink(String ssid, final String pwd, String extra, Context context) {
        stopLink();
        device = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    String expected = System.getProperty("standin.wifi.password");
                    if (expected != null && !expected.equals(pwd)) return;
                    String mac = System.getProperty("standin.wifi.mac", "ACCF23A1B2C1");
                    byte[] data = ("\u0002{\"device\":{\"macAddress\":\"" + mac + "\"}}&").getBytes("UTF-8");
                    InetAddress host = InetAddress.getByName(System.getProperty("standin.ltlink.host", "127.0.0.1"));
                    DatagramSocket socket = new DatagramSocket();
                    socket.send(new DatagramPacket(data, data.length, host, 8001));
                    socket.close();
                } catch (InterruptedException e) {
                    // stopped before the device joined
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "LTLink-device");
        device.start();
    }

    public synchronized void stopLink() {
        if (device != null) device.interrupt();
        device = null;
    }
}
