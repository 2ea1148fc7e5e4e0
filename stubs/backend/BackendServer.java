/*
 * Stand-in for the app's backend servers (the *.example hosts written in the code), which can't be
 * had here. Plain JDK, in-memory state (Store), on loopback ports chosen at start:
 * - an HTTP port that the JVM proxy settings (http.proxyHost, https.proxyHost) point the app's
 *   clients at; it answers CONNECT with TLS, under a key that keytool makes at start and that the
 *   JVM trust store setting then trusts;
 * - a SOCKS5 port (socksProxyHost) that hands the push socket's connections to the address that a
 *   route class registered with socket(...), and refuses every other address.
 * Requests are answered by the handlers that the *Routes classes register under their path.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {

    /** Answers one request with the response body. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, InetSocketAddress> SOCKETS = new ConcurrentHashMap<>();

    /** Where an SMS that the server sends goes: (phone, text). The host sets it. */
    public static volatile BiConsumer<String, String> smsSink;

    private static BackendServer sInstance;

    private final ServerSocket mHttp;
    private final ServerSocket mSocks;
    private final SSLContext mTls;
    private final ExecutorService mPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    /** Starts the server once per JVM and points the JVM's proxy and trust settings at it. */
    public static synchronized BackendServer start() {
        if (sInstance == null) {
            try {
                sInstance = new BackendServer();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        return sInstance;
    }

    private BackendServer() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        mHttp = new ServerSocket(0, 50, lo);
        mSocks = new ServerSocket(0, 50, lo);
        mTls = makeTls();
        String port = String.valueOf(mHttp.getLocalPort());
        System.setProperty("http.proxyHost", lo.getHostAddress());
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", lo.getHostAddress());
        System.setProperty("https.proxyPort", port);
        System.setProperty("socksProxyHost", lo.getHostAddress());
        System.setProperty("socksProxyPort", String.valueOf(mSocks.getLocalPort()));
        System.setProperty("stub.pay.notify.url", "http://pay.example/stub/notify");
        HomeRoutes.register();
        ParkRoutes.register();
        AccountRoutes.register();
        MineRoutes.register();
        PayRoutes.register();
        AppointRoutes.register();
        ShareRoutes.register();
        CarRoutes.register();
        InvoiceRoutes.register();
        InsuranceRoutes.register();
        ShopRoutes.register();
        ServiceRoutes.register();
        PushServer.register();
        loop(mHttp, this::serveHttp);
        loop(mSocks, this::serveSocks);
    }

    /** Registers a handler for a path: the part after "index.php/", or the legacy "act/op". */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Lets the SOCKS port connect the app's sockets for host:port to a local server. */
    public static void socket(String host, int port, InetSocketAddress local) {
        SOCKETS.put(host + ":" + port, local);
    }

    private interface Serve {
        void serve(Socket s) throws Exception;
    }

    private void loop(ServerSocket server, Serve serve) {
        mPool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    mPool.execute(() -> {
                        try {
                            serve.serve(s);
                        } catch (Exception e) {
                            // the client went away
                        } finally {
                            try {
                                s.close();
                            } catch (IOException ignored) {
                            }
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void serveHttp(Socket socket) throws Exception {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String line = readLine(in);
        if (line == null) {
            return;
        }
        if (line.startsWith("CONNECT ")) {
            readHeaders(in);
            OutputStream out = socket.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String host = line.split(" ")[1].split(":")[0];
            SSLSocket tls = (SSLSocket) mTls.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
            tls.setUseClientMode(false);
            InputStream tin = new BufferedInputStream(tls.getInputStream());
            String inner = readLine(tin);
            if (inner != null) {
                answer(inner, tin, tls.getOutputStream(), "https", host);
            }
            tls.close();
            return;
        }
        answer(line, in, socket.getOutputStream(), "http", null);
    }

    private void answer(String line, InputStream in, OutputStream out, String scheme, String host) throws Exception {
        String[] parts = line.split(" ");
        Map<String, String> headers = readHeaders(in);
        byte[] body = readBody(in, headers);
        URI uri = URI.create(parts[1]);
        if (host == null) {
            host = uri.getHost() != null ? uri.getHost() : headers.getOrDefault("host", "").split(":")[0];
        }
        Req req = new Req(parts[0], host, uri.getRawPath());
        parseForm(uri.getRawQuery(), req.params);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, req);
        } else if (!type.contains("json")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        String text;
        byte[] raw = null;
        Handler handler = ROUTES.get(req.route());
        try {
            if (handler != null) {
                Object result;
                synchronized (Store.class) {
                    result = handler.handle(req);
                }
                if (result instanceof byte[]) {
                    // a file, such as an uploaded picture or the apk
                    raw = (byte[]) result;
                    contentType = "application/octet-stream";
                }
                text = result instanceof String ? (String) result : raw != null ? "" : GSON.toJson(result);
                if (text.startsWith("<")) {
                    contentType = "text/html;charset=utf-8";
                }
            } else if (req.path.endsWith(".html")) {
                // content pages of the web views: a plain page named after its path
                contentType = "text/html;charset=utf-8";
                text = "<html><head><meta charset=\"utf-8\"><title>" + req.path + "</title></head><body><h3>"
                        + host + req.path + "</h3></body></html>";
            } else {
                status = 404;
                text = "no route for " + req.route();
                System.out.println("backend: no route for " + req.method + " " + scheme + "://" + host + req.path
                        + " -> " + req.route() + " " + req.params);
            }
        } catch (Exception e) {
            status = 500;
            text = String.valueOf(e);
            e.printStackTrace();
        }
        byte[] bytes = raw != null ? raw : text.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + contentType
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private void serveSocks(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        in.read();
        in.skip(in.read());
        out.write(new byte[] {5, 0});
        byte[] head = readN(in, 4);
        String host;
        if (head[3] == 1) {
            byte[] a = readN(in, 4);
            host = (a[0] & 255) + "." + (a[1] & 255) + "." + (a[2] & 255) + "." + (a[3] & 255);
        } else if (head[3] == 3) {
            host = new String(readN(in, in.read()), StandardCharsets.US_ASCII);
        } else {
            host = InetAddress.getByAddress(readN(in, 16)).getHostAddress();
        }
        byte[] p = readN(in, 2);
        int port = ((p[0] & 255) << 8) | (p[1] & 255);
        InetSocketAddress local = SOCKETS.get(host + ":" + port);
        if (local == null) {
            out.write(new byte[] {5, 2, 0, 1, 0, 0, 0, 0, 0, 0});
            return;
        }
        try (Socket target = new Socket(java.net.Proxy.NO_PROXY)) {
            target.connect(local);
            out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            mPool.execute(() -> pipe(socket, target));
            pipe(target, socket);
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[4096];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
        try {
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** A self-signed key for the https hosts, made by the JDK's keytool, trusted through the JVM settings. */
    private static SSLContext makeTls() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("backend-tls").toFile();
        File keys = new File(dir, "keys.p12");
        File cert = new File(dir, "backend.cer");
        File trust = new File(dir, "trust.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        for (String h : Store.HTTPS_HOSTS) {
            san.append(",dns:").append(h);
        }
        run(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "changeit", "-keypass", "changeit");
        run(keytool, "-exportcert", "-alias", "backend", "-keystore", keys.getPath(), "-storepass", "changeit",
                "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trust.getPath(), "-storepass", "changeit");
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // clients made before this point (the JVM's default context is made once) trust it too
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(trust)) {
            ts.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(keys)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IOException(String.join(" ", cmd) + ": " + new String(out, StandardCharsets.UTF_8));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : b.toString("UTF-8");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int i = h.indexOf(':');
            if (i > 0) {
                headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                b.write(readN(in, size));
                readLine(in);
            }
            readLine(in);
            return b.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : readN(in, Integer.parseInt(length));
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("short read");
            }
            off += r;
        }
        return b;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(name.group(1), bytes);
            } else {
                req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
