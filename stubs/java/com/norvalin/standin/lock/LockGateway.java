/* Stand-in for the smart lock's Wi-Fi gateway (an HF-A11 style module) and the Bluetooth locks near it, on loopback.
 * UDP: the scan command "HF-A11ASSISTHREAD" is answered "IP,MAC,MODULEID". TCP, one command a line: "AA0101/..."
 * starts the gateway's Bluetooth scan ("request scan to success"); "AA0202/LOCKMAC" (MAC without colons) pairs it
 * with that lock ("ble to ble connected"; "ble have connected" when the lock is paired already, "ble not found" when
 * no such lock is near); AT+WSSSID=, AT+WSKEY= (of three parts), AT+Z answer "+ok". start() binds both on 127.0.0.1 once, on
 * the ports the app reads (settings lock.udp.port and lock.tcp.port; free ones, then set, when not given); each
 * start() begins from fresh state. The app's scan goes to the setting lock.broadcast, which runs set to 127.0.0.1.
 * The gateway's MAC comes from standin.lockgw ("MAC,MODULEID", default ACCF23A0B1C2,HF-LPB100), the locks near it
 * from standin.blelocks ("NAME@ADDRESS,...", default HZXLOCK.com@D4:36:39:A1:B2:C3); a phone's Bluetooth LE scan
 * hears them under those names and addresses (locks()). */
package com.norvalin.standin.lock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class LockGateway {
    public static final String SCAN = "HF-A11ASSISTHREAD";

    /** A Bluetooth lock in range: its advertised name and address, and the gateway MAC it is paired with. */
    public static final class BleLock {
        public final String name, address;
        public volatile String pairedWith;

        BleLock(String name, String address) {
            this.name = name;
            this.address = address;
        }
    }

    private static LockGateway running;
    public final String mac, moduleId;
    private final List<BleLock> locks = new ArrayList<BleLock>();
    private DatagramSocket udp;
    private ServerSocket tcp;

    private LockGateway() {
        String[] g = System.getProperty("standin.lockgw", "ACCF23A0B1C2,HF-LPB100").split(",");
        mac = g[0];
        moduleId = g.length > 1 ? g[1] : "HF-LPB100";
        for (String l : System.getProperty("standin.blelocks", "HZXLOCK.com@D4:36:39:A1:B2:C3").split(",")) {
            String[] p = l.trim().split("@");
            if (p.length == 2) locks.add(new BleLock(p[0], p[1]));
        }
    }

    /** Starts the gateway (once; a later call hands back the running one with its state fresh). */
    public static synchronized LockGateway start() throws IOException {
        LockGateway g = new LockGateway();
        if (running != null) {
            g.udp = running.udp;
            g.tcp = running.tcp;
            running = g;
            return g;
        }
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        try {
            g.udp = new DatagramSocket(Integer.getInteger("lock.udp.port", 0), lo);
            g.tcp = new ServerSocket(Integer.getInteger("lock.tcp.port", 0), 8, lo);
        } catch (BindException e) {
            // taken (by a gateway of an earlier class loader): free ports, set below
            if (g.udp != null) g.udp.close();
            g.udp = new DatagramSocket(0, lo);
            g.tcp = new ServerSocket(0, 8, lo);
        }
        System.setProperty("lock.udp.port", "" + g.udp.getLocalPort());
        System.setProperty("lock.tcp.port", "" + g.tcp.getLocalPort());
        running = g;
        thread(udpLoop());
        thread(tcpLoop());
        return g;
    }

    public List<BleLock> locks() {
        return locks;
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "lock-gateway");
        t.setDaemon(true);
        t.start();
    }

    private static Runnable udpLoop() {
        return new Runnable() {
            public void run() {
                byte[] buf = new byte[512];
                DatagramSocket udp = running.udp;
                while (!udp.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        udp.receive(p);
                        if (!new String(p.getData(), 0, p.getLength(), "UTF-8").trim().equals(SCAN)) continue;
                        LockGateway g = running;
                        byte[] reply = (udp.getLocalAddress().getHostAddress() + "," + g.mac + "," + g.moduleId).getBytes("UTF-8");
                        udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        };
    }

    private static Runnable tcpLoop() {
        return new Runnable() {
            public void run() {
                ServerSocket tcp = running.tcp;
                while (!tcp.isClosed()) {
                    try {
                        final Socket s = tcp.accept();
                        thread(new Runnable() {
                            public void run() {
                                running.serve(s);
                            }
                        });
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        };
    }

    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            OutputStream out = s.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                out.write((answer(line.trim()) + "\n").getBytes("UTF-8"));
                out.flush();
            }
            s.close();
        } catch (IOException e) {
            // the phone went away
        }
    }

    synchronized String answer(String cmd) {
        if (cmd.startsWith("AA0101/")) return "request scan to success";
        if (cmd.startsWith("AA0202/")) {
            String want = cmd.substring(7);
            for (BleLock l : locks) {
                if (!l.address.replace(":", "").equalsIgnoreCase(want)) continue;
                if (l.pairedWith != null) return "ble have connected";
                l.pairedWith = mac;
                return "ble to ble connected";
            }
            return "ble not found";
        }
        if (cmd.startsWith("AT+WSSSID=")) {
            return "+ok";
        }
        if (cmd.startsWith("AT+WSKEY=")) {
            return cmd.substring(9).split(",", 3).length == 3 ? "+ok" : "+ERR=-4";
        }
        return cmd.equals("AT+Z") ? "+ok" : "+ERR=-1";
    }
}
