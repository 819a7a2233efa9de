// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Endpoints of the app's start: remote config, open-screen and other operation entries, device
 * id, app-open report, push registration, notification state, bottom-tab icons, discovery tabs,
 * HTTP DNS config, and the placeholder images the data points at.
 */
public class StartRoutes implements RouteSet {

    /** kkdid values this server handed out. */
    private final Map<String, Long> kkdids = new ConcurrentHashMap<>();
    /** register_id -> alias_id of each push registration. */
    private final Map<String, Long> pushAliases = new ConcurrentHashMap<>();
    private final AtomicLong nextAlias = new AtomicLong(1);
    /** Last notification state the app reported (1 on, 0 off); -1 before any report. */
    private volatile int noticeState = -1;
    /** When this server first saw the app open, in ms; 0 before that. */
    private volatile long firstOpenTime;

    @Override
    public void register(StubServer server, StubData data) {
        // ComicInterface.getConfig(@Url): the app asks init.api-host.example/v1/config.
        server.get("/v1/config", req -> data.object("config"));

        // BizInterface.getOperateEntrance(gender, is_new_device)
        server.get("/v1/business/activities/get", req -> operateEntrance(req, data));

        // KkdidInterface.getKkdid(param), sent encrypted
        server.post("/v1/device/did/create", this::createKkdid);

        // DeviceInterface.reportAppOpenCount(open_count), from DeviceManager.syncDeviceInfo
        server.post("/v2/passport/open/app", this::appOpen);

        // ComicInterface.postPushInfo(alias_id, partner_id, platform, register_id, tags, muid)
        server.post("/v1/device/push_info", this::pushInfo);

        // ComicInterface.updateNoticeState(notice_state)
        server.post("/v1/device/push/update_notice_state", req -> {
            int state = req.intParam("notice_state", -1);
            if (state != 0 && state != 1) {
                throw new ApiException(400, "notice_state must be 0 or 1");
            }
            noticeState = state;
            return new JsonObject();
        });

        // ComicInterface.getHomeNavigationResource()
        server.get("/v2/icons/bottom", req -> bottomIcons(data));

        // KKHomeFindInterface.getFind2Tabs(gender, location)
        server.get("/v1/ironman/discovery_v2/tab_list", req -> discoveryTabs(req, data));

        // DNSCache's config API (HttpDNSMgr): whether HTTP DNS is on and the addresses per host.
        server.get("/v2/app/app_cloud_config/list", req -> data.object("cloud_config"));

        // Placeholder art the data refers to: /static/<name>_<rrggbb>.png, a solid square.
        server.get("/static/{name}", StartRoutes::placeholderImage);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    private static boolean forGender(JsonObject item, int gender) {
        int wanted = item.has("gender") ? item.get("gender").getAsInt() : -1;
        return wanted < 0 || gender < 0 || wanted == gender;
    }

    private static boolean live(JsonObject item, long now) {
        long start = item.has("start_time") ? item.get("start_time").getAsLong() : 0;
        long end = item.has("end_time") ? item.get("end_time").getAsLong() : 0;
        return now >= start && (end == 0 || now <= end);
    }

    /** An absolute image URL on this server for a data path such as "/static/x.png". */
    private static String imageUrl(ApiRequest req, String path) {
        return path.startsWith("http") ? path : req.baseUrl() + path;
    }

    private static JsonObject action(JsonObject activity) {
        JsonObject action = activity.has("action") ? activity.getAsJsonObject("action").deepCopy() : new JsonObject();
        if (activity.has("id")) {
            action.addProperty("id", activity.get("id").getAsLong());
        }
        return action;
    }

    private Object operateEntrance(ApiRequest req, StubData data) throws ApiException {
        int gender = req.intParam("gender", -1);
        boolean newDevice = req.boolParam("is_new_device", false);
        long now = nowSeconds();
        JsonObject openScreen = null;
        JsonArray smallIcons = new JsonArray();
        for (JsonElement element : data.array("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (!forGender(activity, gender) || !live(activity, now)) {
                continue;
            }
            // Activities meant for new devices only are left out for returning ones.
            if (activity.has("new_device_only") && activity.get("new_device_only").getAsBoolean() && !newDevice) {
                continue;
            }
            String kind = activity.get("kind").getAsString();
            if ("open_screen".equals(kind) && openScreen == null) {
                openScreen = new JsonObject();
                openScreen.addProperty("id", activity.get("id").getAsLong());
                openScreen.addProperty("start_time", activity.get("start_time").getAsLong());
                openScreen.addProperty("end_time", activity.get("end_time").getAsLong());
                JsonObject image = activity.getAsJsonObject("image").deepCopy();
                image.addProperty("url", imageUrl(req, image.remove("path").getAsString()));
                openScreen.add("image_info", image);
                openScreen.add("action_protocol", action(activity));
            } else if ("small_icon".equals(kind)) {
                JsonObject icon = action(activity);
                icon.addProperty("title", activity.get("title").getAsString());
                icon.addProperty("image_url", imageUrl(req, activity.getAsJsonObject("image").get("path").getAsString()));
                icon.addProperty("url_type", 0);
                // The app reads show_area as a list of area types (SmallIcon.showAreas).
                JsonArray areas = new JsonArray();
                areas.add(activity.has("show_area") ? activity.get("show_area").getAsInt() : 0);
                icon.add("show_area", areas);
                smallIcons.add(icon);
            }
        }
        JsonObject out = new JsonObject();
        out.add("open_screen_page_config", openScreen);
        out.add("small_icon", smallIcons);
        return out;
    }

    private Object createKkdid(ApiRequest req) throws ApiException {
        JsonObject param;
        try {
            param = JsonParser.parseString(req.requireParam("param")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(400, "param is not a JSON object");
        }
        String known = param.has("kkdid") && !param.get("kkdid").isJsonNull() ? param.get("kkdid").getAsString() : "";
        String kkdid = kkdids.containsKey(known) ? known : "kkdid-" + UUID.randomUUID();
        kkdids.putIfAbsent(kkdid, System.currentTimeMillis());
        JsonObject out = new JsonObject();
        out.addProperty("kkdid", kkdid);
        return out;
    }

    private Object appOpen(ApiRequest req) throws ApiException {
        int openCount = req.intParam("open_count", 0);
        synchronized (this) {
            if (firstOpenTime == 0) {
                firstOpenTime = System.currentTimeMillis();
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("new_device", openCount <= 1);
        device.addProperty("create_time", firstOpenTime);
        JsonObject out = new JsonObject();
        out.add("device", device);
        return out;
    }

    private Object pushInfo(ApiRequest req) throws ApiException {
        String registerId = req.requireParam("register_id");
        long alias = pushAliases.computeIfAbsent(registerId, id -> nextAlias.getAndIncrement());
        JsonObject out = new JsonObject();
        out.addProperty("alias_id", alias);
        return out;
    }

    private Object bottomIcons(StubData data) {
        JsonObject icons = data.object("nav_icons").deepCopy();
        icons.addProperty("out_of_date", !live(icons, nowSeconds()));
        return icons;
    }

    private Object discoveryTabs(ApiRequest req, StubData data) throws ApiException {
        int gender = req.intParam("gender", -1);
        int location = req.intParam("location", 0);
        JsonArray tabs = new JsonArray();
        for (JsonElement element : data.array("discovery_tabs")) {
            JsonObject tab = element.getAsJsonObject();
            int tabLocation = tab.has("location") ? tab.get("location").getAsInt() : 0;
            if (!forGender(tab, gender) || tabLocation != location) {
                continue;
            }
            JsonObject copy = tab.deepCopy();
            for (String key : new String[]{"light_image", "dark_image", "checked_image"}) {
                if (copy.has(key)) {
                    copy.addProperty(key, imageUrl(req, copy.get(key).getAsString()));
                }
            }
            tabs.add(copy);
        }
        JsonObject out = new JsonObject();
        out.add("tabs", tabs);
        out.addProperty("default_tab_id", tabs.size() > 0 ? tabs.get(0).getAsJsonObject().get("id").getAsLong() : 0);
        return out;
    }

    private static Object placeholderImage(ApiRequest req) throws Exception {
        String name = req.pathParam("name");
        int underscore = name.lastIndexOf('_');
        int dot = name.lastIndexOf('.');
        if (underscore < 0 || dot < underscore || !name.endsWith(".png")) {
            throw new ApiException(404, "no image " + name);
        }
        Color color;
        try {
            color = new Color(Integer.parseInt(name.substring(underscore + 1, dot), 16));
        } catch (NumberFormatException e) {
            throw new ApiException(404, "no image " + name);
        }
        int size = req.intParam("size", 64);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new RawResponse(200, "image/png", out.toByteArray());
    }
}
