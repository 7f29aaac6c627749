package com.norvalin.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import com.norvalin.standin.Server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The start: the app from its launcher against the server stand-in, driven by commands on standard input
 *  (tap ID, long ID, type ID TEXT, row LIST N, longrow LIST N, back, wait SECONDS, screen, seek ID N, date YYYY M D,
 *  wechat CODE, push JSON [SUMMARY], alarm TITLE CONTENT, pull ID down|up, quit). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Phone phone = Phone.start();
        System.out.println("stand-in on 127.0.0.1:" + phone.server.port() + ", lock gateway " + phone.radios().mac + " on 127.0.0.1");
        System.out.print(phone.launch().screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                phone.run(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e + where(e));
            }
            System.out.print(phone.screen());
        }
        phone.server.stop();
    }

    /** The app's own frame the failure came from. */
    private static String where(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement f : t.getStackTrace()) {
                if (f.getClassName().startsWith("com.norvalin.") && !f.getClassName().startsWith("com.norvalin.start.")
                        || f.getClassName().startsWith("com.calrezo.")) return " at " + f;
            }
        }
        return "";
    }

    public static void main(String[] args) {
        // the app builds its HTTPS clients when it starts, before Phone makes the stand-in the proxy: trust it from here
        System.setProperty("javax.net.ssl.trustStore", new File(Server.keystore()).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", Server.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Result r = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        // Robolectric's looper and the image loader's threads would keep the JVM (and exec:java) waiting
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
