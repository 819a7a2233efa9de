package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of the main part: deep links (a link's token -> the action it was made for, data file
 * mainpart_deeplinks.json; the app's report of the jump is recorded) and the home pop window (the
 * campaign running now, from mainpart_pop_windows.json) and the signed-in user's reading-interest
 * labels (all labels from mainpart_labels.json, the user's picks kept per user).
 */
public class MainpartRoutes implements RouteSet {

    /** The interest labels each user saved, by user id. */
    private static final Map<Long, Set<String>> INTEREST_LABELS = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server, StubData data) {
        // DeepLinkManager: GET /v1/deeplink/evoke/attribute?token&platform&protocolDirectPass
        server.get("/v1/deeplink/evoke/attribute", req -> deepLink(req, data));
        // The app reports that it reached the link's page.
        server.get("/v1/deeplink/evoke/target_page/jump_success", req -> {
            deepLink(req, data).addProperty("jumped", true);
            return new JsonObject();
        });
        // PopWindowController.fetchAwardInfo: GET /v1/business/pop/window
        server.get("/v1/business/pop/window", req -> popWindow(data));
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
            INTEREST_LABELS.put(Sessions.requireUser(req), picked);
            return new JsonObject();
        });
    }

    /** The interest labels each user saved; tests read what was saved. */
    public static Set<String> interestLabels(long userId) {
        return INTEREST_LABELS.getOrDefault(userId, new LinkedHashSet<>());
    }

    private static JsonObject labels(ApiRequest req, StubData data) throws ApiException {
        Set<String> saved = interestLabels(Sessions.requireUser(req));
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
     * and how often one device may see it; no campaign running answers without a banner.
     */
    private static JsonObject popWindow(StubData data) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject out = new JsonObject();
        for (JsonElement element : data.array("mainpart_pop_windows")) {
            JsonObject campaign = element.getAsJsonObject();
            if (campaign.get("start").getAsLong() <= now && now < campaign.get("end").getAsLong()) {
                out.add("banner_info", campaign.get("banner"));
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
