package kkstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Endpoints of the main part: deep links. A deep link carries a token; the server answers the
 * action it was made for (data file mainpart_deeplinks.json, token -> action) and records the jump
 * the app reports back.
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
