// Backend stand-in: a tiny HTTP/1.1 proxy-style server on 127.0.0.1 that serves the app's hosts (http, and https via CONNECT).
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class Backend {

    private static int port = -1;
    private static SSLContext ssl;

    /** Starts the server once per JVM, points the JVM's proxy properties at it and returns its port. */
    public static synchronized int start() {
        if (port > 0) return port;
        final ServerSocket server;
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        port = server.getLocalPort();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.clearProperty("http.nonProxyHosts");
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    daemon(() -> handle(socket));
                }
            } catch (IOException e) {
                System.err.println("backend stopped: " + e);
            }
        });
        return port;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        t.start();
    }

    /** One request per connection; a CONNECT is answered, wrapped in TLS and its inner request served. */
    private static void handle(Socket socket) {
        try {
            Request req = Request.read(socket.getInputStream(), null);
            if (req == null) return;
            if (req.method.equals("CONNECT")) {
                String host = req.target.replaceFirst(":\\d+$", "");
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) sslContext().getSocketFactory().createSocket(socket, host, 443, true);
                tls.setUseClientMode(false);
                socket = tls;
                req = Request.read(tls.getInputStream(), host);
                if (req == null) return;
            }
            respond(socket.getOutputStream(), dispatch(req));
        } catch (Exception e) {
            System.err.println("backend: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static synchronized SSLContext sslContext() throws Exception {
        if (ssl == null) {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        }
        return ssl;
    }

    private static Response dispatch(Request req) throws IOException {
        if (req.host.equals("api.example")) return Api.handle(req);
        if (req.host.equals("lookup.example")) return Lookup.handle(req);
        return new Response(200, "image/png", logo(req.path));
    }

    /** A solid square whose colour follows the requested file name. */
    private static byte[] logo(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f)));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void respond(OutputStream out, Response r) throws IOException {
        String head = "HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + r.type + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    /** A parsed request: host (no port), path and raw query, headers, body. */
    static class Request {
        String method, target, host, path, query = "";
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Request read(InputStream in, String tunnelHost) throws IOException {
            String line = line(in);
            if (line == null || line.isEmpty()) return null;
            String[] parts = line.split(" ");
            Request r = new Request();
            r.method = parts[0];
            r.target = parts[1];
            for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            String rest = r.target;
            r.host = tunnelHost != null ? tunnelHost : r.headers.get("host");
            int scheme = rest.indexOf("://");
            if (scheme >= 0 && !rest.startsWith("/")) { // absolute-form: http://host/path?query
                int slash = rest.indexOf('/', scheme + 3);
                r.host = rest.substring(scheme + 3, slash < 0 ? rest.length() : slash);
                rest = slash < 0 ? "/" : rest.substring(slash);
            }
            if (r.host == null) r.host = "";
            r.host = r.host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            int q = rest.indexOf('?');
            r.path = q < 0 ? rest : rest.substring(0, q);
            if (q >= 0) r.query = rest.substring(q + 1);
            String len = r.headers.get("content-length");
            if (len != null) {
                r.body = new byte[Integer.parseInt(len)];
                for (int off = 0, n; off < r.body.length; off += n) {
                    if ((n = in.read(r.body, off, r.body.length - off)) < 0) throw new IOException("short body");
                }
            }
            return r;
        }

        private static String line(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int b; (b = in.read()) != '\n'; ) {
                if (b < 0) return sb.length() == 0 ? null : sb.toString();
                if (b != '\r') sb.append((char) b);
            }
            return sb.toString();
        }

        /** Parameters of a query or form body; when keepPlus, a literal '+' stays a '+'. */
        static Map<String, String> params(String raw, boolean keepPlus) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int e = pair.indexOf('=');
                String k = e < 0 ? pair : pair.substring(0, e), v = e < 0 ? "" : pair.substring(e + 1);
                if (keepPlus) v = v.replace("+", "%2B");
                try {
                    m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception bad) {
                    m.put(k, v);
                }
            }
            return m;
        }
    }

    static class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Response(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
