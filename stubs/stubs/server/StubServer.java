// Stand-in for the app's backend, which is not available: a small working server (JDK HttpServer + Gson)
// seeded from stubs/data/*.json. It serves the paths of the app's Retrofit interfaces and keeps what the app
// sends in memory for the life of the process.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    public interface Handler {
        Object handle(Map<String, String> params) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> data = new ConcurrentHashMap<>();
    private final File dataDir = new File(System.getProperty("stub.data", "stubs/data"));

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        ColumnRoutes.register(this);
        NewsRoutes.register(this);
        DetailRoutes.register(this);
        CommentRoutes.register(this);
        PoiRoutes.register(this);
        server.start();
    }

    /** Starts on the given port; 0 takes a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    public void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** The in-memory copy of stubs/data/name.json; handlers change it to store what the app sends. */
    public synchronized JsonObject data(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                String json = new String(Files.readAllBytes(new File(dataDir, n + ".json").toPath()), StandardCharsets.UTF_8);
                return JsonParser.parseString(json).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("no seed data " + n, e);
            }
        });
    }

    public static JsonObject ok(Object payload) {
        JsonObject o = envelope(1, 0, "ok");
        o.add("data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        return o;
    }

    public static JsonObject fail(int errorId, String message) {
        return envelope(0, errorId, message);
    }

    private static JsonObject envelope(int statecode, int errorId, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statecode", statecode);
        o.addProperty("ErrorID", errorId);
        o.addProperty("message", message);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        Handler h = routes.get(ex.getRequestMethod() + " " + path);
        int status = 200;
        String body;
        try {
            if (h == null) {
                status = 404;
                body = GSON.toJson(fail(404, "no such path: " + path));
            } else {
                Object result;
                synchronized (this) {
                    result = h.handle(params);
                }
                body = GSON.toJson(result);
            }
        } catch (Exception e) {
            status = 500;
            body = GSON.toJson(fail(500, String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server alone: java ... stubs.server.StubServer [port] */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server on " + s.getBaseUrl());
    }
}
