package kkstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend stand-in: one HTTP server on 127.0.0.1. The app reaches it when the system
 * property kk.server is "http://127.0.0.1:PORT" (its client then sends every request here, path
 * and query kept). Answers are the envelope {"code", "message", "data"} the app's RealCall reads.
 * Requests marked "Encryption: 1" are decrypted first and answered encrypted.
 *
 * Run: java -cp gson.jar:classes kkstub.StubServer [port] [data folder]
 * (port 0 picks a free one; the data folder defaults to stubs/server/data).
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Entry> routes = new ArrayList<>();

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        StubData data = new StubData(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        StubServer server = new StubServer(http, executor);
        for (RouteSet set : Routes.ALL) {
            set.register(server, data);
        }
        http.createContext("/", server::serve);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = start(port, dataDir);
        System.out.println("stub server listening on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public void get(String pattern, Route route) {
        add("GET", pattern, route);
    }

    public void post(String pattern, Route route) {
        add("POST", pattern, route);
    }

    public void delete(String pattern, Route route) {
        add("DELETE", pattern, route);
    }

    /** A pattern is a path whose {name} segments match any one segment, e.g. "/v1/topics/{id}". */
    public synchronized void add(String method, String pattern, Route route) {
        routes.add(new Entry(method, split(pattern), route));
    }

    private static String[] split(String path) {
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    private synchronized Match match(String method, String path) {
        String[] segments = split(path);
        for (Entry entry : routes) {
            if (!entry.method.equals(method) || entry.segments.length != segments.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segments.length && ok; i++) {
                String pattern = entry.segments[i];
                if (pattern.startsWith("{") && pattern.endsWith("}")) {
                    params.put(pattern.substring(1, pattern.length() - 1), segments[i]);
                } else {
                    ok = pattern.equals(segments[i]);
                }
            }
            if (ok) {
                return new Match(entry.route, params);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        boolean encrypted = "1".equals(exchange.getRequestHeaders().getFirst("Encryption"));
        int status = 200;
        String contentType = "application/json; charset=UTF-8";
        byte[] out;
        try {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            String body = new String(bytes, StandardCharsets.UTF_8);
            if (encrypted && !body.isEmpty()) {
                body = Crypto.decrypt(body);
            }
            Match match = match(method, path);
            String text;
            if (match == null) {
                status = 404;
                text = envelope(404, "no route for " + method + " " + path, null);
            } else {
                ApiRequest request = new ApiRequest(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), body, match.params);
                request.raw = bytes;
                Object result;
                try {
                    result = match.route.handle(request);
                } catch (ApiException e) {
                    result = e;
                }
                exchange.getResponseHeaders().putAll(request.responseHeaders);
                if (result instanceof RawResponse) {
                    RawResponse raw = (RawResponse) result;
                    send(exchange, raw.status, raw.contentType, raw.body, method, path);
                    return;
                }
                if (result instanceof ApiException) {
                    ApiException e = (ApiException) result;
                    text = envelope(e.code, e.getMessage(), null);
                } else {
                    text = envelope(200, "ok", result);
                }
            }
            out = encode(text, encrypted, exchange);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, String.valueOf(e), null).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, contentType, out, method, path);
    }

    private static byte[] encode(String text, boolean encrypted, HttpExchange exchange) throws Exception {
        if (encrypted) {
            exchange.getResponseHeaders().set("Encryption", "1");
            text = Crypto.encrypt(text);
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static String envelope(int code, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (data != null) {
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return GSON.toJson(envelope);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body,
                             String method, String path) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
        System.out.println("stub: " + method + " " + path + " -> " + status);
    }

    private static final class Entry {
        final String method;
        final String[] segments;
        final Route route;

        Entry(String method, String[] segments, Route route) {
            this.method = method;
            this.segments = segments;
            this.route = route;
        }
    }

    private static final class Match {
        final Route route;
        final Map<String, String> params;

        Match(Route route, Map<String, String> params) {
            this.route = route;
            this.params = params;
        }
    }
}
