/*
 * Keeps one manager per gateway address, created on first request, and each manager holds at most
 * one live socket. connect() and sendMessage() each run on a new thread. The socket field is only
 * read or swapped under the manager's lock, so a send goes over whichever connection is current,
 * and a send made before any connection exists is dropped.
 */
package com.norvalin.activity.homelock;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * One TCP line connection to a lock gateway (port from the setting lock.tcp.port). connect() reports "CONNECT OK"
 * and then each line the gateway sends, as message 0 with the text in obj, to the given handler.
 */
public class TcpManager {
    private static final String TAG = "TcpManager";
    /**
     * Keyed by the exact address string, so the same gateway written two different ways gets two
     * managers.
     */
    private static final Map<String, TcpManager> managers = new HashMap<String, TcpManager>();
    private final String ip;
    private Socket socket;

    private TcpManager(String ip) {
        this.ip = ip;
    }

    /**
     * Synchronized on the class, so two callers asking for a new address at the same time share
     * one instance.
     */
    public static synchronized TcpManager getInstance(String ip) {
        TcpManager m = managers.get(ip);
        if (m == null) managers.put(ip, m = new TcpManager(ip));
        return m;
    }

    public void connect(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = new Socket();
                    // Uses a five-second connect timeout; the port is read from the system
                    // property on every call and is 8899 if the property is unset.
                    s.connect(new InetSocketAddress(ip, Integer.getInteger("lock.tcp.port", 8899)), 5000);
                    synchronized (TcpManager.this) {
                        // A newer connection replaces the old one and closes it. The old reader's
                        // blocked readLine then throws, and it reports CONNECT FAIL to its own
                        // handler.
                        if (socket != null) socket.close();
                        socket = s;
                    }
                    handler.obtainMessage(0, "CONNECT OK").sendToTarget();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    // Blocks until the gateway sends a line or closes; if the stream ends, the
                    // loop stops without posting any further message.
                    for (String line; (line = in.readLine()) != null; ) {
                        handler.obtainMessage(0, line.trim()).sendToTarget();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "connect " + ip, e);
                    handler.obtainMessage(0, "CONNECT FAIL").sendToTarget();
                }
            }
        }).start();
    }

    public void sendMessage(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s;
                    synchronized (TcpManager.this) {
                        s = socket;
                    }
                    // With no connection yet, the text is dropped without any message.
                    if (s == null) return;
                    OutputStream out = s.getOutputStream();
                    // A newline is appended, so each send is one line, the same framing the reader
                    // uses for replies.
                    out.write((text + "\n").getBytes("UTF-8"));
                    out.flush();
                } catch (IOException e) {
                    Log.e(TAG, "send " + text, e);
                }
            }
        }).start();
    }
}
