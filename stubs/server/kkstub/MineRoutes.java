// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Endpoints the My tab reads: the cloud config (KKConfigManager.sync), whose
 * "social_diversion_config" fills the tab's community list.
 */
public class MineRoutes implements RouteSet {

    @Override
    public void register(StubServer server, StubData data) {
        // KKConfigManager.fetch: GET cloud-config.api-host.example/v1/cloud_config/app_configs
        // ?app_name&product_name&version_name&version_code&platform; answer {"data": {key: value}}.
        server.get("/v1/cloud_config/app_configs", req -> appConfigs(req, data));
    }

    private static Object appConfigs(ApiRequest req, StubData data) throws ApiException {
        if (req.param("app_name") == null || req.param("platform") == null) {
            throw new ApiException(400, "app_name and platform are required");
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : data.object("app_configs").entrySet()) {
            JsonElement value = entry.getValue().deepCopy();
            if ("social_diversion_config".equals(entry.getKey())) {
                // Image paths in the data are made absolute URLs on this server.
                JsonArray list = value.getAsJsonObject().getAsJsonArray("list");
                for (JsonElement item : list) {
                    JsonObject image = item.getAsJsonObject();
                    image.addProperty("image", imageUrl(req, image.get("image").getAsString()));
                }
            }
            out.add(entry.getKey(), value);
        }
        return out;
    }

    private static String imageUrl(ApiRequest req, String path) {
        return path.startsWith("http") ? path : req.baseUrl() + path;
    }
}
