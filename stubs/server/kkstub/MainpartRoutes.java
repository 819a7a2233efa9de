// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Endpoints of the main part: deep links (a link's token -> the action it was made for, data file
 * mainpart_deeplinks.json; the app's report of the jump is recorded) and the home pop window (the
 * campaign running now, from mainpart_pop_windows.json) and the signed-in user's reading-interest
 * labels (all labels from mainpart_labels.json, the user's picks kept per user), and the tracker's
 * upload of events (a gzipped JSON array; the events are kept in the order they came). A user
 * whose account is banned or whose coin balance went below zero gets the account error code
 * (490 banned, 491 negative balance) instead of the labels. The app's log files (LogUploadManager)
 * are kept by kind and file name.
 */
public class MainpartRoutes implements RouteSet {

    /** The interest labels each user saved, by user id. */
    private static final Map<Long, Set<String>> INTEREST_LABELS = new ConcurrentHashMap<>();

    /** Account error codes by user id: 490 banned, 491 coin balance below zero. */
    private static final Map<Long, Integer> ACCOUNT_ERRORS = new ConcurrentHashMap<>();

    /** The tracking events the app uploaded, oldest first. */
    private static final List<JsonObject> TRACK_EVENTS = new CopyOnWriteArrayList<>();

    /** The log files the app sent: "kind/file name" -> its text. */
    private static final Map<String, String> LOGS = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server, StubData data) {
        // TrackEventInterface.trackEventPost: POST v1/track/events, the gzipped JSON array of events
        server.post("/v1/track/events", req -> {
            JsonArray events;
            try (Reader in = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(req.raw)),
                    StandardCharsets.UTF_8)) {
                events = JsonParser.parseReader(in).getAsJsonArray();
            } catch (IOException | RuntimeException e) {
                throw new ApiException(400, "a gzipped JSON array of events is required");
            }
            for (JsonElement event : events) {
                if (!event.isJsonObject() || !event.getAsJsonObject().has("eventName")) {
                    throw new ApiException(400, "each event needs its eventName");
                }
            }
            for (JsonElement event : events) {
                TRACK_EVENTS.add(event.getAsJsonObject());
            }
            return new JsonObject();
        });
        // DeepLinkManager: GET /v1/deeplink/evoke/attribute?token&platform&protocolDirectPass
        server.get("/v1/deeplink/evoke/attribute", req -> deepLink(req, data));
        // The app reports that it reached the link's page.
        server.get("/v1/deeplink/evoke/target_page/jump_success", req -> {
            deepLink(req, data).addProperty("jumped", true);
            return new JsonObject();
        });
        // PopWindowController.fetchAwardInfo: GET /v1/business/pop/window
        server.get("/v1/business/pop/window", req -> popWindow(req, data));
        // SelectLabelENActivity: every label, the user's saved ones selected
        server.get("/v1/ironman/user_label/interest_label/list_all", req -> labels(req, data));
        // ... and saves the picks, names joined by commas
        server.post("/v1/ironman/user_label/interest_label/save", req -> {
            String names = req.requireParam("interest_labels");
            Set<String> known = new LinkedHashSet<>();
            for (JsonElement label : data.array("mainpart_labels")) {
                known.add(label.getAsJsonObject().get("name").getAsString());
            }
            Set<String> picked = new LinkedHashSet<>(Arrays.asList(names.split(",")));
            if (picked.size() > 5 || !known.containsAll(picked)) {
                throw new ApiException(400, "at most five known labels");
            }
            INTEREST_LABELS.put(requireUsableAccount(req), picked);
            return new JsonObject();
        });
        // LogUploadManager: POST /v1/logs/upload, one log file (log_type, file_name, content)
        server.post("/v1/logs/upload", req -> {
            String type = req.requireParam("log_type");
            if (!type.equals("CrashLog") && !type.equals("NetworkTestLog")) {
                throw new ApiException(400, "unknown log type");
            }
            LOGS.put(type + "/" + req.requireParam("file_name"), req.requireParam("content"));
            return new JsonObject();
        });
    }

    /** The log files the app sent, by "kind/file name"; tests read them. */
    public static Map<String, String> logs() {
        return LOGS;
    }

    /** Bans a user's account (490) or marks its coin balance negative (491); 0 clears it. */
    public static void setAccountError(long userId, int code) {
        if (code == 0) {
            ACCOUNT_ERRORS.remove(userId);
        } else {
            ACCOUNT_ERRORS.put(userId, code);
        }
    }

    private static long requireUsableAccount(ApiRequest req) throws ApiException {
        long user = Sessions.requireUser(req);
        Integer error = ACCOUNT_ERRORS.get(user);
        if (error != null) {
            throw new ApiException(error, error == 490 ? "account banned" : "coin balance below zero");
        }
        return user;
    }

    /** The tracking events uploaded so far; tests read them. */
    public static List<JsonObject> trackEvents() {
        return TRACK_EVENTS;
    }

    /** The interest labels each user saved; tests read what was saved. */
    public static Set<String> interestLabels(long userId) {
        return INTEREST_LABELS.getOrDefault(userId, new LinkedHashSet<>());
    }

    private static JsonObject labels(ApiRequest req, StubData data) throws ApiException {
        Set<String> saved = interestLabels(requireUsableAccount(req));
        JsonArray list = new JsonArray();
        for (JsonElement element : data.array("mainpart_labels")) {
            JsonObject label = element.getAsJsonObject().deepCopy();
            label.addProperty("image", req.baseUrl() + label.get("image").getAsString());
            label.addProperty("selected", saved.contains(label.get("name").getAsString()));
            list.add(label);
        }
        JsonObject out = new JsonObject();
        out.add("label_list", list);
        return out;
    }

    /**
     * The first campaign whose [start, end) (epoch seconds) holds now: its banner (a nav action)
     * (its picture's address on this server) and how often one device may see it; no campaign
     * running answers without a banner.
     */
    private static JsonObject popWindow(ApiRequest req, StubData data) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject out = new JsonObject();
        for (JsonElement element : data.array("mainpart_pop_windows")) {
            JsonObject campaign = element.getAsJsonObject();
            if (campaign.get("start").getAsLong() <= now && now < campaign.get("end").getAsLong()) {
                JsonObject banner = campaign.getAsJsonObject("banner").deepCopy();
                banner.addProperty("image_url", req.baseUrl() + banner.get("image_url").getAsString());
                out.add("banner_info", banner);
                out.add("pop_times", campaign.get("pop_times"));
                break;
            }
        }
        return out;
    }

    private static JsonObject deepLink(ApiRequest req, StubData data) throws ApiException {
        String token = req.param("token");
        if (token == null || !"android".equals(req.param("platform"))) {
            throw new ApiException(400, "token and platform android are required");
        }
        JsonElement link = data.object("mainpart_deeplinks").get(token);
        if (link == null) {
            throw new ApiException(404, "no deep link for token " + token);
        }
        JsonObject out = link.getAsJsonObject();
        out.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return out;
    }
}
