package kkstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Endpoints of the main part: deep links (a link's token -> the action it was made for, data file
 * mainpart_deeplinks.json; the app's report of the jump is recorded) and the home pop window (the
 * campaign running now, from mainpart_pop_windows.json).
 */
public class MainpartRoutes implements RouteSet {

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
