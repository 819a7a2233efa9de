// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud storage the app's uploads go to (TXUploadManager: avatars, web-page pictures), on the
 * API host as the code names no storage host: POST /upload/{type}?name=... keeps the body's bytes
 * in memory and answers the URL that serves them back by GET. An empty upload is refused.
 */
public class StorageRoutes implements RouteSet {

    /** The stored files by path, as they are served. */
    private static final Map<String, RawResponse> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger COUNT = new AtomicInteger();

    @Override
    public void register(StubServer server, StubData data) {
        server.post("/upload/{type}", req -> {
            if (req.raw.length == 0) {
                throw new ApiException(400, "empty upload");
            }
            String path = "/upload/" + req.pathParam("type") + "/" + COUNT.incrementAndGet() + "-"
                    + req.requireParam("name").replaceAll("[^A-Za-z0-9._-]", "_");
            FILES.put(path, new RawResponse(200, req.header("Content-Type"), req.raw));
            JsonObject out = new JsonObject();
            out.addProperty("url", req.baseUrl() + path);
            return out;
        });
        server.get("/upload/{type}/{name}", req -> FILES.getOrDefault(req.path, new RawResponse(404, "text/plain", new byte[0])));
    }
}
