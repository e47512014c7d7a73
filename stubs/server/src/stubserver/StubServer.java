/*
 * Stand-in for the backend the app talks to (not the real service): the API gateway on 8753
 * (HTTPS, JSON under /v1/), the image server on 9225 (HTTPS) and the h5 pages on 8755 (HTTP).
 * All host names the app uses resolve to this machine through stubs/server/hosts (-Djdk.net.hosts.file),
 * and the certificate in stubs/server/server.p12 is trusted through stubs/server/trust.p12
 * (-Djavax.net.ssl.trustStore). State is kept in memory (Backend); SMS codes are printed here.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final int API_PORT = 8753, IMAGE_PORT = 9225, H5_PORT = 8755;
    private static final Gson GSON = new Gson();
    private static Backend backend;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: API https://gateway.example:" + API_PORT + "/v1/, images :" + IMAGE_PORT + ", h5 http :" + H5_PORT);
    }

    /** Starts the three servers once per JVM and returns the shared state. */
    public static synchronized Backend start() throws Exception {
        if (backend != null) return backend;
        Backend b = new Backend();
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        File dir = new File(System.getProperty("stub.server.dir", "stubs/server"));
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            ks.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);

        // the address the app's host names resolve to (stubs/server/hosts): this machine
        java.net.InetAddress host;
        try {
            host = java.net.InetAddress.getByName("gateway.example");
        } catch (java.net.UnknownHostException e) {
            host = java.net.InetAddress.getByName("127.0.0.1");
        }
        HttpsServer api = HttpsServer.create(new InetSocketAddress(host, API_PORT), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(ssl));
        api.createContext("/v1/", ex -> handleApi(b, ex));
        api.start();

        HttpsServer images = HttpsServer.create(new InetSocketAddress(host, IMAGE_PORT), 0);
        images.setHttpsConfigurator(new HttpsConfigurator(ssl));
        images.createContext("/", ex -> {
            byte[] img = b.images.get(ex.getRequestURI().getPath().substring(1));
            send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
        });
        images.start();

        HttpServer h5 = HttpServer.create(new InetSocketAddress(host, H5_PORT), 0);
        h5.createContext("/", ex -> {
            String page = ex.getRequestURI().getPath();
            String title = page.endsWith("privacyPolicy") ? "隐私政策" : page.endsWith("userManual") ? "用户手册" : "用户协议";
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1><p>" + page + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
        h5.start();
        backend = b;
        return b;
    }

    private static void handleApi(Backend b, HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/v1/+", "");
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject req = new JsonObject();
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req, files);
            } else if (body.length > 0) {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) req = e.getAsJsonObject();
            }
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    req.addProperty(java.net.URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
            JsonObject reply = b.handle(path, req, ex.getRequestHeaders().getFirst("token"), files);
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", "{\"respCode\":999,\"respMsg\":\"服务器异常\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go into req, file parts (with a filename) into files. */
    static void parseMultipart(byte[] body, String boundary, JsonObject req, Map<String, byte[]> files) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
