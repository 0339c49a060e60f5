/*
 * Stand-in for the servers the app talks to, which cannot be reached here: its metro backend
 * (http://api.metro.example/api/), its download host (http://downloads.example/), AMap's weather
 * service (https://restapi.amap.com/v3/weather/weatherInfo) and the holiday service
 * (https://www.api.goseek.cn/Tools/holiday). The code's host names stay as they are: this server
 * listens on 127.0.0.1 and is set as the JVM's http and https proxy. Plain http requests arrive with
 * the absolute URL in the request line; https arrives as CONNECT host:443, answered with
 * "200 Connection established" and TLS on the same socket, with a certificate for those host names
 * that the JVM trusts through javax.net.ssl.trustStore. The endpoints are in MetroApi.
 */
package com.example.metroserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class MetroServer {
    private static final String PASSWORD = "metroserver";
    private static final int MAX_RECORDED = 500;
    private static final int MAX_RECORDED_BODY = 4096;

    private static MetroServer instance;

    private final ServerSocket serverSocket;
    private final SSLContext serverContext;
    private final MetroApi api;
    private final List<Recorded> recorded = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "metro-server");
        thread.setDaemon(true);
        return thread;
    });

    /** One request as it reached the server. */
    public static class Recorded {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        /** The request's headers, names in lower case. */
        public final Map<String, String> headers;

        Recorded(String method, String host, String path, Map<String, String> query, String body,
                Map<String, String> headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** A parsed request, handed to MetroApi. */
    static class Request {
        String method;
        String host;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A response made by MetroApi. */
    static class Response {
        int code;
        String contentType;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private MetroServer() throws Exception {
        File keyStoreFile = keyStore();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        // The first TLS provider serves (under Robolectric that is Conscrypt, which takes layered
        // server sockets only through createSocket(socket, host, port, autoClose)).
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        api = new MetroApi(MetroApi.loadData());
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));

        String portText = String.valueOf(serverSocket.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", portText);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", portText);
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Clients that already took the default SSL context (HttpURLConnection keeps its factory)
        // get one that trusts the certificate as well.
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keyStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        Thread acceptor = new Thread(this::accept, "metro-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the server once per class loader on a free port, points the JVM's proxies and trust
     * store at it, and returns it. Later calls return the same server.
     */
    public static synchronized MetroServer start() {
        if (instance == null) {
            try {
                instance = new MetroServer();
            } catch (Exception e) {
                throw new IllegalStateException("metro server stand-in did not start", e);
            }
        }
        return instance;
    }

    /** The requests received so far, oldest first (the last 500). */
    public List<Recorded> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /** The received requests whose path ends with the given text. */
    public List<Recorded> requests(String pathEnd) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : requests()) {
            if (r.path.endsWith(pathEnd)) {
                list.add(r);
            }
        }
        return list;
    }

    public void clearRequests() {
        synchronized (recorded) {
            recorded.clear();
        }
    }

    /** The clock the server's time, timetables and dates follow. */
    public void setClock(Clock clock) {
        api.setClock(clock);
    }

    /** The version code the update check announces as the newest. */
    public void setNewestVersion(int versionCode) {
        api.setNewestVersion(versionCode);
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, String tunnelHost) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    break;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split(" ");
                if (parts.length < 3) {
                    break;
                }
                Map<String, String> headers = readHeaders(in);
                if ("CONNECT".equals(parts[0])) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = parts[1].contains(":") ? parts[1].substring(0, parts[1].lastIndexOf(':')) : parts[1];
                    // The client sends nothing more until it has the answer, so nothing is buffered.
                    SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(socket,
                            socket.getInetAddress().getHostAddress(), socket.getPort(), true);
                    tls.setUseClientMode(false);
                    serve(tls, host);
                    return;
                }
                Request request = new Request();
                request.method = parts[0];
                request.headers = headers;
                request.body = readBody(in, headers);
                String target = parts[1];
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    URI uri = URI.create(target);
                    request.host = uri.getHost();
                    target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                } else if (tunnelHost != null) {
                    request.host = tunnelHost;
                } else {
                    String host = headers.containsKey("host") ? headers.get("host") : "";
                    request.host = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
                }
                int q = target.indexOf('?');
                request.path = q < 0 ? target : target.substring(0, q);
                if (q >= 0) {
                    request.query = parseQuery(target.substring(q + 1));
                }
                record(request);
                Response response;
                try {
                    response = api.handle(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    response = new Response(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                write(out, request, response);
                if ("close".equalsIgnoreCase(headers.get("connection")) || "HTTP/1.0".equals(parts[2])) {
                    break;
                }
            }
        } catch (IOException e) {
            // The client closed the connection.
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // Already closed.
            }
        }
    }

    private void record(Request request) {
        String body = request.text();
        if (body.length() > MAX_RECORDED_BODY) {
            body = body.substring(0, MAX_RECORDED_BODY);
        }
        Recorded r = new Recorded(request.method, request.host, request.path,
                Collections.unmodifiableMap(new LinkedHashMap<>(request.query)), body,
                Collections.unmodifiableMap(new LinkedHashMap<>(request.headers)));
        synchronized (recorded) {
            recorded.add(r);
            if (recorded.size() > MAX_RECORDED) {
                recorded.remove(0);
            }
        }
    }

    private static void write(OutputStream out, Request request, Response response) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(response.code).append(' ').append(reason(response.code)).append("\r\n");
        head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(response.body.length).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(request.method)) {
            out.write(response.body);
        }
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200:
                return "OK";
            case 206:
                return "Partial Content";
            case 400:
                return "Bad Request";
            case 404:
                return "Not Found";
            case 405:
                return "Method Not Allowed";
            case 416:
                return "Range Not Satisfiable";
            default:
                return "Error";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, length, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int semicolon = size.indexOf(';');
                int length = Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                if (length == 0) {
                    readHeaders(in);
                    break;
                }
                copy(in, body, length);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int length) throws IOException {
        byte[] buffer = new byte[8192];
        int left = length;
        while (left > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, left));
            if (n < 0) {
                throw new IOException("body ended early");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                values.put(name, value);
            } catch (IOException | IllegalArgumentException e) {
                values.put(pair, "");
            }
        }
        return values;
    }

    /**
     * The key pair and certificate for the https host names, made with the JDK's keytool the first
     * time and kept in the temporary folder.
     */
    private static File keyStore() throws IOException, InterruptedException {
        File file = new File(System.getProperty("java.io.tmpdir"), "metro-server-1.p12");
        if (file.exists()) {
            return file;
        }
        File temp = new File(file.getPath() + "." + System.nanoTime() + ".tmp");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        // The certificate made here is self-signed and lists only the two https host names in its
        // SAN extension, unlike the real services, whose certificates chain to a public
        // certificate authority that the JVM's default trust store already holds. A tunnel opened
        // with CONNECT to any other host still gets this certificate, so an https client checking
        // host names rejects it.
        ProcessBuilder builder = new ProcessBuilder(keytool, "-genkeypair", "-alias", "metro-server",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=restapi.amap.com", "-ext", "SAN=dns:restapi.amap.com,dns:www.api.goseek.cn",
                "-storetype", "PKCS12", "-keystore", temp.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        try (InputStream in = process.getInputStream()) {
            while ((n = in.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
        if (process.waitFor() != 0 || !temp.exists()) {
            throw new IOException("keytool failed: " + output.toString("UTF-8"));
        }
        if (!file.exists()) {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } else {
            Files.delete(temp.toPath());
        }
        return file;
    }
}
