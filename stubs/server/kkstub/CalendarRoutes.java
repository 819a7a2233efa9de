// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of the update calendar and the appointments. The calendar
 * (libupdatecalendar/net/CalendarInterface) lists, for a weekday, the latest chapter of each topic
 * of topics.json whose "update_day" is that day. The appointments
 * (new_work_appointment/net/AppointmentInterface) list the upcoming series of
 * data/calendar_upcoming.json by module; reservations are kept here per signed-in user, newest
 * first. A series whose appointment time has passed is "online" (status 1), else "coming soon"
 * (status 2).
 */
public class CalendarRoutes implements RouteSet {

    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    /** Reserved topic ids of each user, in the order reserved. */
    private static final Map<Long, Set<Long>> reserved = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server, StubData data) {
        // update_calendar?weekday(1 Monday..7 Sunday)&since&limit
        server.get("/v2/topic/update_calendar", req -> {
            int weekday = req.intParam("weekday", 1);
            if (weekday < 1 || weekday > 7) {
                throw new ApiException(400, "bad weekday: " + weekday);
            }
            List<JsonObject> comics = new ArrayList<>();
            for (JsonElement element : data.array("topics")) {
                JsonObject topic = element.getAsJsonObject();
                JsonObject latest = latestComic(data, topic.get("id").getAsLong());
                if (latest != null && DAYS[weekday - 1].equals(topic.get("update_day").getAsString())) {
                    comics.add(calendarComic(req, topic, latest));
                }
            }
            return page(req, comics, "comics");
        });

        // list?module_id&since&limit: the module's upcoming series, with the caller's reservation.
        server.get("/v1/ironman/overseas/topic_appointment/list", req -> {
            long module = req.longParam("module_id", -1);
            Set<Long> mine = reservations(Sessions.userId(req));
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement element : data.array("calendar_upcoming")) {
                JsonObject series = element.getAsJsonObject();
                if (series.get("module_id").getAsLong() == module) {
                    items.add(upcomingItem(req, data, series, mine.contains(series.get("id").getAsLong())));
                }
            }
            return page(req, items, "list");
        });

        // add?topic_id&notify_way(1 calendar, 2 push, 3 neither)&appointment_time
        server.post("/v1/ironman/overseas/topic_appointment/add", req -> {
            long user = Sessions.requireUser(req);
            JsonObject series = upcoming(data, req.longParam("topic_id", -1));
            int way = req.intParam("notify_way", 0);
            if (way < 1 || way > 3) {
                throw new ApiException(400, "bad notify_way: " + way);
            }
            reservations(user).add(series.get("id").getAsLong());
            return new JsonObject();
        });

        server.post("/v1/ironman/overseas/topic_appointment/cancel", req -> {
            long user = Sessions.requireUser(req);
            reservations(user).remove(upcoming(data, req.longParam("topic_id", -1)).get("id").getAsLong());
            return new JsonObject();
        });

        // batch_delete?topic_ids=1,2
        server.post("/v1/ironman/overseas/topic_appointment/batch_delete", req -> {
            long user = Sessions.requireUser(req);
            Set<Long> mine = reservations(user);
            for (String id : req.requireParam("topic_ids").split(",")) {
                mine.remove(Long.parseLong(id.trim()));
            }
            return new JsonObject();
        });

        // my_appointment_list?since&limit&appointment_type(1 all, 2 online, 3 coming soon)
        server.get("/v1/ironman/overseas/topic_appointment/my_appointment_list", req -> {
            long user = Sessions.requireUser(req);
            int type = req.intParam("appointment_type", 1);
            List<Long> ids = new ArrayList<>(reservations(user));
            List<JsonObject> items = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject series = upcoming(data, ids.get(i));
                int status = series.get("appointment_time").getAsLong() <= System.currentTimeMillis() ? 1 : 2;
                if (type == 1 || type == status + 1) {
                    items.add(myItem(req, series, status));
                }
            }
            return page(req, items, "list");
        });
    }

    /** Whether the user has reserved the upcoming series (the Find feed's reservation card asks). */
    public static boolean isReserved(long user, long seriesId) {
        return reservations(user).contains(seriesId);
    }

    private static Set<Long> reservations(long user) {
        return reserved.computeIfAbsent(user, u -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /** since is the offset of the page; the answer's since is the next offset, -1 after the last. */
    private static JsonObject page(ApiRequest req, List<JsonObject> all, String key) throws ApiException {
        int since = (int) req.longParam("since", 0);
        int limit = req.intParam("limit", 10);
        JsonArray list = new JsonArray();
        for (int i = Math.max(since, 0); i < all.size() && list.size() < limit; i++) {
            list.add(all.get(i));
        }
        int next = Math.max(since, 0) + list.size();
        JsonObject out = new JsonObject();
        out.addProperty("since", next < all.size() ? next : -1);
        out.add(key, list);
        return out;
    }

    private static JsonObject upcoming(StubData data, long id) throws ApiException {
        JsonObject series = data.byId("calendar_upcoming", id);
        if (series == null) {
            throw new ApiException(404, "no upcoming series " + id);
        }
        return series;
    }

    private static JsonObject latestComic(StubData data, long topicId) {
        JsonObject latest = null;
        for (JsonElement element : data.array("comics")) {
            JsonObject comic = element.getAsJsonObject();
            if (comic.get("topic_id").getAsLong() == topicId
                    && (latest == null || comic.get("created_at").getAsLong() > latest.get("created_at").getAsLong())) {
                latest = comic;
            }
        }
        return latest;
    }

    private static JsonObject calendarComic(ApiRequest req, JsonObject topic, JsonObject comic) {
        JsonObject topicOut = new JsonObject();
        topicOut.addProperty("id", topic.get("id").getAsLong());
        topicOut.addProperty("title", topic.get("title").getAsString());
        topicOut.addProperty("vertical_image_url", req.baseUrl() + topic.get("vertical_image_url").getAsString());
        topicOut.add("category", topic.get("labels").deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("id", comic.get("id").getAsLong());
        out.addProperty("title", comic.get("title").getAsString());
        out.addProperty("cover_image_url", req.baseUrl() + comic.get("cover_image_url").getAsString());
        out.addProperty("is_free", comic.get("is_free").getAsBoolean());
        out.add("topic", topicOut);
        return out;
    }

    private static JsonObject upcomingItem(ApiRequest req, StubData data, JsonObject series, boolean reservedByCaller) {
        JsonObject info = new JsonObject();
        info.addProperty("id", series.get("id").getAsLong());
        info.addProperty("title", series.get("title").getAsString());
        info.addProperty("description", series.get("description").getAsString());
        info.addProperty("cover_image_url", req.baseUrl() + series.get("cover_image_url").getAsString());
        info.addProperty("cover_image_main_color", series.get("cover_image_main_color").getAsString());
        info.add("category", series.get("labels").deepCopy());
        JsonArray authors = new JsonArray();
        JsonObject author = data.byId("users", series.get("author_id").getAsLong());
        if (author != null) {
            JsonObject authorOut = new JsonObject();
            authorOut.addProperty("id", author.get("id").getAsLong());
            authorOut.addProperty("nickname", author.get("nickname").getAsString());
            authorOut.addProperty("avatar_url", req.baseUrl() + author.get("avatar_url").getAsString());
            authors.add(authorOut);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("topic_id", series.get("id").getAsLong());
        detail.addProperty("appointment", reservedByCaller);
        detail.addProperty("appointment_time", series.get("appointment_time").getAsLong());
        detail.addProperty("appointment_time_str", series.get("appointment_time_str").getAsString());
        JsonObject out = new JsonObject();
        out.add("topic_info", info);
        out.add("authors", authors);
        out.add("appointment_detail", detail);
        return out;
    }

    private static JsonObject myItem(ApiRequest req, JsonObject series, int status) {
        JsonObject action = new JsonObject();
        action.addProperty("type", 2);
        action.addProperty("target_id", series.get("id").getAsLong());
        JsonObject out = new JsonObject();
        out.addProperty("topic_id", series.get("id").getAsLong());
        out.addProperty("topic_title", series.get("title").getAsString());
        out.addProperty("topic_description", series.get("description").getAsString());
        out.addProperty("cover_image", req.baseUrl() + series.get("cover_image_url").getAsString());
        out.addProperty("status", status);
        out.addProperty("display_time", series.get("appointment_time_str").getAsString());
        out.add("action_type", action);
        return out;
    }
}
