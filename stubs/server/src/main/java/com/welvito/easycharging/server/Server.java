/*
 * Serves the in-memory backend from the JDK's HttpServer on localhost, routing every request by
 * path prefix in one handler. start parses seed JSON from a file or the bundled /seed.json into a
 * new Store; when the server already listens on that port only the Store is swapped, otherwise the
 * old server stops and a new one starts on an eight-thread pool. For /api/ paths the query string
 * and the body, read as JSON or as a form, merge into one parameter object and Store.api builds
 * the JSON reply; /page/ returns HTML resources, /pay/ the payment page, and any other path
 * reaches the object store. An exception becomes a 500 carrying its text.
 */
package com.welvito.easycharging.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend replacement: HTTP on the JDK's server, state in memory (Store).
 * Paths: /api/... the app's endpoints (NetworkAPI), /page/... the agreement pages, /pay/... the
 * digital RMB payment page, and any other path an object of the object storage (path style:
 * /bucket/key, PUT/GET/HEAD/DELETE).
 * Run: java -jar easycharging-server-1.0-all.jar [port (8765)] [data file (built-in seed.json)].
 */
public class Server {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String dataFile = args.length > 1 ? args[1] : null;
        int bound = start(port, dataFile);
        System.out.println("easycharging server listening on port " + bound);
    }

    /** Starts with the built-in seed data. Port 0 takes any free port; returns the bound port. */
    public static int start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized int start(int port, String dataFile) throws IOException {
        String seed;
        if (dataFile != null) {
            seed = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        } else {
            seed = new String(readResource("/seed.json"), StandardCharsets.UTF_8);
        }
        store = new Store(JSON.parseObject(seed));
        // Already listening on that port: the new state takes over and open connections stay.
        if (server != null && server.getAddress().getPort() == port) {
            return port;
        }
        stop();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", Server::handle);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The running state, for tests (e.g. the SMS code the server logged, the captcha digits). */
    public static Store store() {
        return store;
    }

    static byte[] readResource(String name) throws IOException {
        try (InputStream in = Server.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                JSONObject params = new JSONObject();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || (type != null && type.contains("json") && !text.isEmpty())) {
                    params.putAll(JSON.parseObject(text));
                } else {
                    parseForm(text, params);
                }
                JSONObject reply = store.api(path, params, token(ex, params), base(ex));
                send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                byte[] page = readResource("/pages/" + path.substring("/page/".length()));
                if (page == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html;charset=utf-8", page);
                }
            } else if (path.startsWith("/pay/")) {
                String query = ex.getRequestURI().getRawQuery();
                JSONObject params = new JSONObject();
                parseForm(query, params);
                send(ex, 200, "text/html;charset=utf-8", store.payPage(params.getString("orderNo")).getBytes(StandardCharsets.UTF_8));
            } else {
                objects(ex, method, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void objects(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        switch (method) {
            case "PUT":
            case "POST":
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String etag = store.putObject(path, body, type == null ? "application/octet-stream" : type);
                ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
                send(ex, 200, null, new byte[0]);
                break;
            case "GET":
            case "HEAD":
                Store.StoredObject o = store.getObject(path);
                if (o == null) {
                    send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
                } else {
                    ex.getResponseHeaders().add("ETag", "\"" + o.etag + "\"");
                    send(ex, 200, o.type, method.equals("HEAD") ? null : o.data);
                }
                break;
            case "DELETE":
                store.deleteObject(path);
                send(ex, 204, null, null);
                break;
            default:
                send(ex, 405, null, null);
        }
    }

    /** The user token: a token / userToken / Authorization header, else an Authorization or userId parameter. */
    private static String token(HttpExchange ex, JSONObject params) {
        for (String name : new String[]{"token", "userToken", "Authorization"}) {
            String v = ex.getRequestHeaders().getFirst(name);
            if (v != null && !v.isEmpty()) {
                return v.startsWith("Bearer ") ? v.substring(7) : v;
            }
        }
        String v = params.getString("Authorization");
        if (v == null || v.isEmpty()) {
            v = params.getString("userId");
        }
        return v;
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort());
    }

    private static void parseForm(String text, JSONObject into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean empty = data == null || data.length == 0;
        ex.sendResponseHeaders(status, empty ? -1 : data.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }
}
