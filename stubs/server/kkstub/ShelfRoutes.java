// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of the Library tab (user/bookshelf/net/BookShelfInterface): the signed-in user's
 * shelf, filtered, sorted and paged; one refreshed item; the row offered to readers with few
 * favourites; and the feedback that closes a recommend row. The shelves live in
 * {@link Bookshelves}, the topics and comics in data/topics.json and data/comics.json.
 */
public class ShelfRoutes implements RouteSet {

    /** With this many favourites or fewer, the app asks for the few-favourites row. */
    private static final int FAVOURITE_LESS_COUNT = 3;
    /** recommend_type of the slot card inside the shelf grid. */
    private static final int RECOMMEND_SLOT = 2;
    /** Where the slot card goes in the first page. */
    private static final int SLOT_INDEX = 3;

    /** Recommend types each user closed. */
    private final Map<Long, Set<Integer>> closedRecommends = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server, StubData data) {
        Bookshelves.seed(data.array("bookshelf"));

        // loadBookShelfData(resource_type, sort_type, pay_type, update_status, since, limit,
        // on_create_page, last_request_time)
        server.get("/v1/ironman/bookshelf/list", req -> list(req, data));

        // refreshBookShelfData(id, pay_type, resource_type): one shelf item after reading it
        server.get("/v1/ironman/bookshelf/refresh", req -> {
            long user = Sessions.requireUser(req);
            long topicId = req.longParam("id", 0);
            Bookshelves.Entry entry = Bookshelves.get(user, topicId);
            if (entry == null) {
                throw new ApiException(404, "topic " + topicId + " is not on the shelf");
            }
            JsonObject topic = DiscoverRoutes.topic(data, topicId);
            if (topic == null) {
                throw new ApiException(404, "no topic " + topicId);
            }
            return shelfItem(req, data, topic, entry, 0);
        });

        // favouriteLessRecommend(gender)
        server.get("/v1/ironman/bookshelf/recommend/less", req -> favouriteLess(req, data));

        // closeRecommend(recommend_type), form field
        server.post("/v1/ironman/bookshelf/recommend/feedback", req -> {
            long user = Sessions.requireUser(req);
            int type = req.intParam("recommend_type", 0);
            closedRecommends.computeIfAbsent(user, id -> ConcurrentHashMap.newKeySet()).add(type);
            return new JsonObject();
        });
    }

    /** A guest (no session) has an empty shelf: the app keeps its login prompt over it. */
    private Object list(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.userId(req);
        int resourceType = req.intParam("resource_type", 0);
        int sortType = req.intParam("sort_type", 0);
        int payType = req.intParam("pay_type", 0);
        int updateStatus = req.intParam("update_status", 0);
        long since = req.longParam("since", 0);
        int limit = Math.max(1, req.intParam("limit", 30));

        List<Bookshelves.Entry> shelf = user < 0 ? new ArrayList<>() : Bookshelves.list(user);
        List<Bookshelves.Entry> matching = new ArrayList<>();
        for (Bookshelves.Entry entry : shelf) {
            JsonObject topic = DiscoverRoutes.topic(data, entry.topicId);
            if (topic != null && matches(data, topic, resourceType, payType, updateStatus)) {
                matching.add(entry);
            }
        }
        matching.sort(order(data, sortType));

        JsonArray items = new JsonArray();
        long next = -1;
        if (since >= 0) {
            int from = (int) Math.min(since, matching.size());
            int to = Math.min(from + limit, matching.size());
            for (int i = from; i < to; i++) {
                Bookshelves.Entry entry = matching.get(i);
                items.add(shelfItem(req, data, DiscoverRoutes.topic(data, entry.topicId), entry, i));
            }
            next = to < matching.size() ? to : -1;
        }

        JsonObject out = new JsonObject();
        out.addProperty("since", next);
        out.addProperty("favourite_count", shelf.size());
        out.addProperty("favourite_less_count", FAVOURITE_LESS_COUNT);
        out.add("list", items);
        JsonArray recommends = new JsonArray();
        if (since == 0 && user >= 0 && !closed(user, RECOMMEND_SLOT)) {
            JsonObject slot = slotRecommend(req, data, user);
            if (slot != null) {
                recommends.add(slot);
            }
        }
        out.add("recommend_list", recommends);
        return out;
    }

    private boolean closed(long user, int recommendType) {
        Set<Integer> closed = closedRecommends.get(user);
        return closed != null && closed.contains(recommendType);
    }

    /** All topics here are comics (resource type 1); pay type 1 has paid chapters, 2 is all free. */
    private static boolean matches(StubData data, JsonObject topic, int resourceType, int payType, int updateStatus) {
        if (resourceType == 2) {
            return false;
        }
        if (payType != 0) {
            boolean allFree = true;
            for (JsonObject comic : comics(data, topic.get("id").getAsLong())) {
                allFree &= comic.get("is_free").getAsBoolean();
            }
            if ((payType == 1) == allFree) {
                return false;
            }
        }
        String status = topic.get("update_status").getAsString();
        if (updateStatus == 1 && !"ongoing".equals(status)) {
            return false;
        }
        return updateStatus != 2 || "completed".equals(status);
    }

    /** Sort 0: latest chapter first; 1: last read first (unread last); 2: last followed first. */
    private static Comparator<Bookshelves.Entry> order(StubData data, int sortType) {
        switch (sortType) {
            case 0:
                return Comparator.comparingLong((Bookshelves.Entry e) -> latestComicTime(data, e.topicId)).reversed();
            case 1:
                return Comparator.comparingLong((Bookshelves.Entry e) -> e.lastReadTime).reversed();
            default:
                return Comparator.comparingLong((Bookshelves.Entry e) -> e.favTime).reversed();
        }
    }

    private static List<JsonObject> comics(StubData data, long topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : data.array("comics")) {
            JsonObject comic = element.getAsJsonObject();
            if (comic.get("topic_id").getAsLong() == topicId) {
                out.add(comic);
            }
        }
        return out;
    }

    private static long latestComicTime(StubData data, long topicId) {
        long latest = 0;
        for (JsonObject comic : comics(data, topicId)) {
            latest = Math.max(latest, comic.get("created_at").getAsLong());
        }
        return latest;
    }

    private static String imageUrl(ApiRequest req, String path) {
        return path.startsWith("http") ? path : req.baseUrl() + path;
    }

    private static JsonObject topicAction(JsonObject topic) {
        JsonObject action = new JsonObject();
        action.addProperty("action_type", 2);
        action.addProperty("target_id", topic.get("id").getAsLong());
        action.addProperty("target_title", topic.get("title").getAsString());
        return action;
    }

    /** A BookShelfModel: the topic with the user's reading progress. */
    private static JsonObject shelfItem(ApiRequest req, StubData data, JsonObject topic, Bookshelves.Entry entry, int index) {
        List<JsonObject> comics = comics(data, entry.topicId);
        int read = 0;
        for (JsonObject comic : comics) {
            if (entry.readComicIds.contains(comic.get("id").getAsLong())) {
                read++;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", entry.topicId);
        item.addProperty("index", index);
        item.addProperty("title", topic.get("title").getAsString());
        item.addProperty("subtitle", read == 0 ? "Not started" : "Read " + read + "/" + comics.size());
        item.addProperty("vertical_image_url", imageUrl(req, topic.get("vertical_image_url").getAsString()));
        item.addProperty("read_count", read);
        item.addProperty("total_count", comics.size());
        item.addProperty("resource_type", 1);
        item.add("action_type", topicAction(topic));
        return item;
    }

    /** The most followed topic the user does not follow yet, as a slot card; null when none. */
    private static JsonObject slotRecommend(ApiRequest req, StubData data, long user) {
        JsonObject best = null;
        for (JsonElement element : data.array("topics")) {
            JsonObject topic = element.getAsJsonObject();
            if (Bookshelves.contains(user, topic.get("id").getAsLong())) {
                continue;
            }
            if (best == null || topic.get("fav_count").getAsLong() > best.get("fav_count").getAsLong()) {
                best = topic;
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", best.get("id").getAsLong());
        item.addProperty("index", SLOT_INDEX);
        item.addProperty("title", best.get("title").getAsString());
        item.addProperty("subtitle", labels(best));
        item.addProperty("vertical_image_url", imageUrl(req, best.get("vertical_image_url").getAsString()));
        item.addProperty("resource_type", 1);
        item.addProperty("recommend_type", RECOMMEND_SLOT);
        JsonObject label = new JsonObject();
        label.addProperty("title", "For you");
        label.addProperty("font_color", "#FFFFFF");
        label.addProperty("background_color", "#FF751A");
        item.add("recommend_label", label);
        item.add("action_type", topicAction(best));
        return item;
    }

    private static String labels(JsonObject topic) {
        List<String> labels = new ArrayList<>();
        for (JsonElement label : topic.getAsJsonArray("labels")) {
            labels.add(label.getAsString());
        }
        return String.join(" · ", labels);
    }

    /** Topics for the reader's gender channel that are not on their shelf, most followed first. */
    private Object favouriteLess(ApiRequest req, StubData data) throws ApiException {
        long user = Sessions.userId(req);
        int gender = req.intParam("gender", -1);
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement element : data.array("topics")) {
            JsonObject topic = element.getAsJsonObject();
            int topicGender = topic.get("gender").getAsInt();
            boolean forGender = topicGender < 0 || gender < 0 || topicGender == gender;
            if (forGender && (user < 0 || !Bookshelves.contains(user, topic.get("id").getAsLong()))) {
                topics.add(topic);
            }
        }
        topics.sort(Comparator.comparingLong((JsonObject t) -> t.get("fav_count").getAsLong()).reversed());

        JsonArray recommends = new JsonArray();
        for (JsonObject topic : topics) {
            boolean allFree = true;
            for (JsonObject comic : comics(data, topic.get("id").getAsLong())) {
                allFree &= comic.get("is_free").getAsBoolean();
            }
            JsonObject card = new JsonObject();
            card.addProperty("image", imageUrl(req, topic.get("vertical_image_url").getAsString()));
            card.addProperty("title", topic.get("title").getAsString());
            card.addProperty("subtitle", allFree ? "Free" : labels(topic));
            if (!allFree) {
                card.addProperty("paying_label", "Paid");
            }
            if (topic.get("fav_count").getAsLong() >= 5000) {
                card.addProperty("recommend_label", "Hot");
            }
            card.add("action_type", topicAction(topic));
            recommends.add(card);
        }

        JsonObject out = new JsonObject();
        out.addProperty("title", "Popular picks");
        out.addProperty("subtitle", "Follow a few to fill your library");
        out.addProperty("favourite_less_count", user < 0 ? 0 : Bookshelves.list(user).size());
        if (!topics.isEmpty()) {
            JsonObject button = new JsonObject();
            button.addProperty("text", "Open");
            button.add("action_type", topicAction(topics.get(0)));
            out.add("button", button);
        }
        out.add("recommends", recommends);
        return out;
    }
}
