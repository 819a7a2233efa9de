// Part of the backend stand-in (see StubServer).
package kkstub;

import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parsed request: path parameters, query and form parameters (url-encoded or multipart text
 * parts), headers and the (decrypted) body.
 */
public class ApiRequest {

    public final String method;
    public final String path;
    public final String body;
    /** The body's bytes as sent (a gzipped upload is no text). */
    byte[] raw = new byte[0];
    final Headers headers;
    final Map<String, String> pathParams;
    final Map<String, String> query;
    final Map<String, String> form;
    /** Headers the route adds to its answer (e.g. Set-Cookie). */
    final Headers responseHeaders = new Headers();

    ApiRequest(String method, String path, String rawQuery, Headers headers, String body, Map<String, String> pathParams) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.pathParams = pathParams;
        this.query = parseUrlEncoded(rawQuery);
        String contentType = headers.getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            this.form = parseUrlEncoded(body);
        } else if (contentType != null && contentType.startsWith("multipart/")) {
            this.form = parseMultipart(contentType, body);
        } else {
            this.form = Collections.emptyMap();
        }
    }

    /** The server's own address as the client reached it, e.g. "http://127.0.0.1:8080". */
    public String baseUrl() {
        String host = headers.getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    /** Sets a cookie on the client with the answer. */
    public void setCookie(String name, String value) {
        responseHeaders.add("Set-Cookie", name + "=" + value + "; Path=/; HttpOnly");
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** A form field, else a query parameter; null when neither is there. */
    public String param(String name) {
        String value = form.get(name);
        return value != null ? value : query.get(name);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) throws ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "bad " + name + ": " + value);
        }
    }

    public long longParam(String name, long fallback) throws ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "bad " + name + ": " + value);
        }
    }

    public boolean boolParam(String name, boolean fallback) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public String requireParam(String name) throws ApiException {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(400, "missing " + name);
        }
        return value;
    }

    static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Text parts only: each part's name to its body. */
    static Map<String, String> parseMultipart(String contentType, String body) {
        Map<String, String> out = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0 || body == null) {
            return out;
        }
        String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            out.put(name, content);
        }
        return out;
    }
}
