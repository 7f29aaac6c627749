package com.norvalin.activity.homelock;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans for lock gateways: send() broadcasts a command to the modules' UDP port and, on a worker thread, gathers the
 * replies until none comes for half a second, then hands them to onReceived (on that worker thread). The broadcast
 * address and port come from the settings lock.broadcast and lock.udp.port.
 */
public abstract class UdpBroadcast {
    private static final String TAG = "UdpBroadcast";
    private DatagramSocket socket;

    public synchronized void open() {
        if (socket != null) return;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(500);
        } catch (IOException e) {
            Log.e(TAG, "open", e);
        }
    }

    public synchronized void close() {
        if (socket != null) socket.close();
        socket = null;
    }

    public void send(final String text) {
        open();
        final DatagramSocket s = socket;
        if (s == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DatagramPacket> packets = new ArrayList<DatagramPacket>();
                try {
                    byte[] data = text.getBytes();
                    InetAddress to = InetAddress.getByName(System.getProperty("lock.broadcast", "255.255.255.255"));
                    s.send(new DatagramPacket(data, data.length, to, Integer.getInteger("lock.udp.port", 48899)));
                    while (true) {
                        DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                        s.receive(p);
                        packets.add(p);
                    }
                } catch (SocketTimeoutException e) {
                    // no more replies
                } catch (IOException e) {
                    Log.e(TAG, "send", e);
                }
                onReceived(packets);
            }
        }).start();
    }

    public abstract void onReceived(List<DatagramPacket> packets);
}
