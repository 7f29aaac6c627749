/* Stand-in for the community's servers (portal, household, parking, notify, party, watch, lock cloud, gateway and
   IR clouds, WeChat, Lechange): the JVM's HTTP and HTTPS proxy on loopback. Plain proxy requests are served
   directly; CONNECT is answered 200 and the tunnel served with TLS (keystore made by the build with keytool,
   naming the hosts in stubs/server/hosts.txt). Requests are dispatched by path through stubs/server/routes.json
   (and routes.d) onto in-memory records seeded from stubs/server/seed.json (and seed.d, or -Dstandin.data=FILE);
   see Store. A GET no route names serves a picture: a file uploaded under that name (a multipart file, or a picture a
   request carried as Base64 text), or a plain placeholder for a picture path or file name that a record names. */
package com.norvalin.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Accepts loopback connections on one daemon thread and serves each connection on its own daemon
 * thread, reading HTTP/1.1 requests in a loop. A CONNECT is answered 200, and the same socket is
 * then wrapped in server-side TLS from the PKCS12 keystore; later requests on it are tagged with
 * the tunnel host. handle splits the target into path and query and gathers parameters into one
 * map, from the query and from a form, multipart or JSON-object body. It turns Base64 picture
 * strings into uploads, logs the request and asks Store for a reply. A GET that Store leaves
 * unanswered falls back to an uploaded file or a generated 40 by 30 PNG, and anything else
 * unanswered gets a 404 JSON body; busy counts requests being answered, and open tracks sockets so
 * stop can close them.
 */
public class Server {
    public static final String PASSWORD = "standin";

    public final Store store;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger busy = new AtomicInteger();
    private final Set<Socket> open = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger pictures = new AtomicInteger();
    private ServerSocket socket;
    private SSLContext tls;

    public Server(File routes, File data) throws IOException {
        store = new Store(routes, data);
    }

    /** The default stand-in: routes and seed from stubs/server (or -Dstandin.dir, -Dstandin.data). */
    public static Server fromSettings() throws IOException {
        String data = System.getProperty("standin.data");
        return fromSettings(data != null ? new File(data) : null);
    }

    /** The default routes with these records (null: the default seed). */
    public static Server fromSettings(File data) throws IOException {
        File dir = new File(System.getProperty("standin.dir", "stubs/server"));
        return new Server(new File(dir, "routes.json"), data != null ? data : new File(dir, "seed.json"));
    }

    public static String keystore() {
        return System.getProperty("standin.keystore", "target/standin.p12");
    }

    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket s = socket.accept();
                        open.add(s);
                        Thread c = new Thread(new Runnable() {
                            public void run() {
                                serve(s);
                            }
                        }, "standin-conn");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "standin-accept");
        t.setDaemon(true);
        t.start();
        return socket.getLocalPort();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Points this JVM's HTTP and HTTPS traffic at the stand-in and trusts its certificate. */
    public void useAsProxy() {
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("http.nonProxyHosts", "");
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", new File(keystore()).getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
    }

    /** Closes the port and every open connection. */
    public void stop() throws IOException {
        socket.close();
        for (Socket s : open) s.close();
    }

    /** Requests being served right now. */
    public int busy() {
        return busy.get();
    }

    /** "METHOD path" of every request served so far ("METHOD https://host/path" for one served over TLS). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    private void serve(Socket raw) {
        Socket s = raw;
        String tunnel = null;
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) break;
                Map<String, String> headers = readHeaders(in);
                String[] parts = line.split(" ");
                if (parts[0].equals("CONNECT")) {
                    tunnel = parts[1].split(":")[0];
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, tunnel, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    s = ssl;
                    in = ssl.getInputStream();
                    out = ssl.getOutputStream();
                    continue;
                }
                busy.incrementAndGet();
                try {
                    out.write(handle(parts[0], tunnel == null ? parts[1] : "https://" + tunnel + parts[1], headers, readBody(in, headers)));
                    out.flush();
                } finally {
                    busy.decrementAndGet();
                }
                // Only an explicit Connection: close ends the loop, and the request's HTTP version
                // is never checked, so an HTTP/1.0 client, whose default is to close, keeps the
                // connection open here.
                if ("close".equalsIgnoreCase(headers.get("connection"))) break;
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            open.remove(raw);
            try {
                s.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            FileInputStream f = new FileInputStream(keystore());
            try {
                ks.load(f, PASSWORD.toCharArray());
            } finally {
                f.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        }
        return tls;
    }

    byte[] handle(String method, String target, Map<String, String> headers, byte[] body) {
        String path = target;
        String secure = "";
        if (path.contains("://")) {
            int slash = path.indexOf('/', path.indexOf("://") + 3);
            if (path.startsWith("https://")) secure = path.substring(0, slash < 0 ? path.length() : slash);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        Map<String, JsonElement> params = new LinkedHashMap<String, JsonElement>();
        parseForm(query, params);
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        if (body.length > 0) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, uploads);
            } else {
                try {
                    JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) params.put(e.getKey(), e.getValue());
                    }
                } catch (RuntimeException e) {
                    // not JSON: no parameters
                }
            }
        }
        for (Map.Entry<String, JsonElement> p : params.entrySet()) p.setValue(keep(p.getValue(), headers.get("host")));
        log.add(method + " " + secure + path);
        Store.Reply r = store.handle(method, path, params);
        byte[] picture = r == null && method.equals("GET") ? picture(path) : null;
        String kind = URLConnection.guessContentTypeFromName(path);
        if (picture != null) return reply("200 OK", kind != null ? kind : "application/octet-stream", picture);
        if (r == null) System.err.println("stand-in: no route for " + method + " " + path + " " + params.keySet());
        byte[] content = (r == null ? "{\"error\":\"no route\"}" : r.body).getBytes(StandardCharsets.UTF_8);
        return reply(r == null ? "404 Not Found" : "200 OK", (r == null ? "application/json" : r.type) + ";charset=utf-8", content);
    }

    /** Base64 text that holds a picture (in a field, a list or an object) is kept as an upload under a fresh file name;
     *  its address, http://HOST/upload/NAME, takes its place. */
    private JsonElement keep(JsonElement e, String host) {
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, keep(e.getAsJsonArray().get(i), host));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(keep(f.getValue(), host));
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        try {
            byte[] b = java.util.Base64.getDecoder().decode(e.getAsString());
            String kind = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(b));
            if (kind == null || !kind.startsWith("image/")) return e;
            String name = "picture" + pictures.incrementAndGet() + "." + kind.substring(6).replace("jpeg", "jpg");
            uploads.put(name, b);
            return new JsonPrimitive("http://" + host + "/upload/" + name);
        } catch (IllegalArgumentException | IOException x) {
            return e; // not Base64
        }
    }

    /** A file uploaded under the path's file name, or a placeholder for a picture a record names; null for neither. */
    private byte[] picture(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (uploads.containsKey(name)) return uploads.get(name);
        if (!name.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif)") || !store.names(path)) return null;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", b);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return b.toByteArray();
    }

    private static byte[] reply(String status, String type, byte[] content) {
        // Every reply is HTTP/1.1 with a Content-Length, never chunked, and carries no Connection
        // header.
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + content.length + "\r\n\r\n";
        byte[] h = head.getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[h.length + content.length];
        System.arraycopy(h, 0, all, 0, h.length);
        System.arraycopy(content, 0, all, h.length, content.length);
        return all;
    }

    static void parseForm(String s, Map<String, JsonElement> params) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, new JsonPrimitive(v));
            } catch (Exception e) {
                params.put(pair, new JsonPrimitive(""));
            }
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, JsonElement> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                // a file part is kept under its file name, which the parameter holds (several files: a comma list)
                files.put(file.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                JsonElement had = params.get(name.group(1));
                params.put(name.group(1), new JsonPrimitive(had == null ? file.group(1) : had.getAsString() + "," + file.group(1)));
            } else {
                params.put(name.group(1), new JsonPrimitive(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<String, String>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            // A header name seen twice keeps only its last value, where HTTP lets repeated values
            // be combined.
            if (colon > 0) h.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int n;
            // Chunk sizes are read as hex; a malformed size throws, which serve catches and then
            // closes the connection. Trailer headers are read and dropped.
            while ((n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                b.write(readFully(in, n));
                readLine(in);
            }
            readHeaders(in);
        } else if (headers.containsKey("content-length")) {
            b.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return b.toByteArray();
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(buf, off, n - off);
            if (r < 0) throw new IOException("short body");
            off += r;
        }
        return buf;
    }

    /** Runs the stand-in on its own: java ... com.norvalin.standin.Server [PORT] (default 8888). */
    public static void main(String[] args) throws Exception {
        Server server = fromSettings();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        System.out.println("stand-in listening on 127.0.0.1:" + port + " (use it as HTTP and HTTPS proxy; trust "
                + keystore() + ", password " + PASSWORD + ")");
        Thread.currentThread().join();
    }
}
