// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Endpoints of the Discover (Comics) tab beyond its tab list: the recommendation feed of a
 * channel tab (paged by since/size), the main-recommend window, "change batch" of a module and a
 * module's "more" list (paged by since/limit). Modules come from discover_feed.json and name
 * their topics by id; the cards are built from topics.json (a reservation module's from the
 * upcoming series of its module id).
 */
public class DiscoverRoutes implements RouteSet {

    /** Nav action type that opens a topic's page. */
    private static final int ACTION_TOPIC = 2;
    /** Nav action type that opens a module's "more" list. */
    private static final int ACTION_MODULE_MORE = 4004;
    /** Button status of "change batch". */
    private static final int BUTTON_CHANGE = 3;
    /** Button type of a module's primary button. */
    private static final int BUTTON_PRIMARY = 1;
    /** Button status of "view more". */
    private static final int BUTTON_MORE = 7;
    /** Module type of the reservation card (upcoming series). */
    private static final int APPOINTMENT_MODULE = 2003;
    /** Module type of the update-calendar card: a tab a weekday (its "More" opens the calendar). */
    private static final int CALENDAR_MODULE = 36;
    private static final String[] WEEKDAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /** Cards a batch of a changeable module shows: the six of a six-card module (type 4). */
    private static final int BATCH_SIZE = 6;
    /** Most modules a feed page sends, and most topics a "more" list page sends, whatever is asked. */
    private static final int FEED_PAGE_SIZE = 4;
    private static final int MORE_PAGE_SIZE = 4;
    /**
     * Most topics a Genres page sends, whatever is asked: five rows of three, as the grid asks its
     * next page when a card at position 12 or later binds among its last six.
     */
    private static final int GENRES_PAGE_SIZE = 15;

    @Override
    public void register(StubServer server, StubData data) {
        // KKHomeFindInterface.getFind2List(tab_id, since, size, cold_boot, gender, ...)
        server.get("/v1/ironman/discovery_v2/list", req -> feed(req, data));

        // KKHomeFindInterface.getMainRecommendWork(): position 0 means no window card.
        server.get("/v1/business/recommend_module/window_ad_config", req -> mainRecommendWindow(req, data));

        // KKHomeFindInterface.getFind2ModuleChange(module_id, hit_param entries)
        server.get("/v2/topic/discovery_v2/module_change", req -> moduleChange(req, data));

        // KKHomeFindInterface.getModuleListMore(module_id, since, limit)
        server.get("/v1/ironman/discovery_v2/module_list/more", req -> moduleListMore(req, data));

        // KKHomeFindInterface.getCategorySearchTagTopics(tag, tag_name, since, count, gender, sort,
        // query_category, filter_favourite): the Genres tab's categories and one category's topics.
        server.get("/v1/search/by_tag", req -> categoryTopics(req, data));
    }

    private static List<JsonObject> modules(StubData data) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : data.object("discover_feed").getAsJsonArray("modules")) {
            out.add(element.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject module(StubData data, long moduleId) throws ApiException {
        for (JsonObject module : modules(data)) {
            if (module.get("module_id").getAsLong() == moduleId) {
                return module;
            }
        }
        throw new ApiException(404, "no module " + moduleId);
    }

    private static boolean forGender(JsonObject topic, int gender) {
        int wanted = topic.has("gender") ? topic.get("gender").getAsInt() : -1;
        return wanted < 0 || gender < 0 || wanted == gender;
    }

    /** A topic of topics.json, else one of discover_feed.json's own topics, which only modules (and their topic pages) show. */
    static JsonObject topic(StubData data, long id) {
        JsonObject topic = data.byId("topics", id);
        if (topic == null) {
            for (JsonElement element : data.object("discover_feed").getAsJsonArray("topics")) {
                if (element.getAsJsonObject().get("id").getAsLong() == id) {
                    return element.getAsJsonObject();
                }
            }
        }
        return topic;
    }

    /** The topics a list of ids names, in that order, leaving out unknown ids and other genders. */
    private static List<JsonObject> topics(StubData data, JsonArray ids, int gender) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject topic = topic(data, id.getAsLong());
            if (topic != null && forGender(topic, gender)) {
                out.add(topic);
            }
        }
        return out;
    }

    private static String imageUrl(ApiRequest req, String path) {
        return path.startsWith("http") ? path : req.baseUrl() + path;
    }

    private static JsonObject topicAction(JsonObject topic) {
        JsonObject action = new JsonObject();
        action.addProperty("type", ACTION_TOPIC);
        action.addProperty("target_id", topic.get("id").getAsLong());
        action.addProperty("target_title", topic.get("title").getAsString());
        return action;
    }

    private static JsonArray labels(JsonObject topic) {
        return topic.has("labels") ? topic.getAsJsonArray("labels").deepCopy() : new JsonArray();
    }

    /** A feed card (banner_list item) of a topic. */
    private static JsonObject card(ApiRequest req, JsonObject topic, JsonObject module, int position) {
        boolean wide = module.get("module_type").getAsInt() == 1 || module.get("module_type").getAsInt() == 2002;
        JsonObject card = new JsonObject();
        card.addProperty("id", topic.get("id").getAsLong());
        card.addProperty("title", topic.get("title").getAsString());
        card.addProperty("sub_title", topic.get("description").getAsString());
        card.addProperty("description", topic.get("description").getAsString());
        card.addProperty("image", imageUrl(req, topic.get(wide ? "cover_image_url" : "vertical_image_url").getAsString()));
        card.add("category", labels(topic));
        card.addProperty("popularity_value", topic.get("likes_count").getAsLong());
        // A module may give a card another action than its topic page, keyed by topic id.
        JsonObject actions = module.has("card_actions") ? module.getAsJsonObject("card_actions") : new JsonObject();
        String id = topic.get("id").getAsString();
        card.add("action_type", actions.has(id) ? actions.get(id).deepCopy() : topicAction(topic));
        JsonObject report = new JsonObject();
        report.addProperty("rec_id", module.get("module_id").getAsLong() + "_" + position);
        report.addProperty("rec_source", "stub");
        report.addProperty("distribute_source", "editor");
        card.add("rec_data_report_map", report);
        return card;
    }

    /**
     * The reservation card's cards: the module's upcoming series (calendar_upcoming.json), each
     * with its appointment detail and whether the caller has reserved it.
     */
    private static JsonArray appointmentCards(ApiRequest req, StubData data, long moduleId) {
        long user = Sessions.userId(req);
        JsonArray cards = new JsonArray();
        for (JsonElement element : data.array("calendar_upcoming")) {
            JsonObject series = element.getAsJsonObject();
            if (series.get("module_id").getAsLong() != moduleId) {
                continue;
            }
            long id = series.get("id").getAsLong();
            JsonObject card = new JsonObject();
            card.addProperty("id", id);
            card.addProperty("title", series.get("title").getAsString());
            card.addProperty("image", imageUrl(req, series.get("cover_image_url").getAsString()));
            card.add("category", series.get("labels").deepCopy());
            JsonObject detail = new JsonObject();
            detail.addProperty("topic_id", id);
            detail.addProperty("appointment", CalendarRoutes.isReserved(user, id));
            detail.addProperty("appointment_time", series.get("appointment_time").getAsLong());
            detail.addProperty("appointment_time_str", series.get("appointment_time_str").getAsString());
            card.add("appointment_detail", detail);
            cards.add(card);
        }
        return cards;
    }

    private static JsonArray cards(ApiRequest req, List<JsonObject> topics, JsonObject module) {
        JsonArray cards = new JsonArray();
        for (int i = 0; i < topics.size(); i++) {
            cards.add(card(req, topics.get(i), module, i));
        }
        return cards;
    }

    /**
     * The batch-th run of BATCH_SIZE topics, wrapping round the list; the whole list when it is
     * no longer than one batch.
     */
    private static List<JsonObject> batch(List<JsonObject> topics, int batch) {
        if (topics.size() <= BATCH_SIZE) {
            return topics;
        }
        List<JsonObject> out = new ArrayList<>();
        int start = (batch * BATCH_SIZE) % topics.size();
        for (int i = 0; i < BATCH_SIZE; i++) {
            out.add(topics.get((start + i) % topics.size()));
        }
        return out;
    }

    /** A module as the app's GroupViewModel reads it, showing batch (0 first) of its topics. */
    private static JsonObject group(ApiRequest req, StubData data, JsonObject module, int gender, int batch) {
        JsonObject group = new JsonObject();
        long moduleId = module.get("module_id").getAsLong();
        String title = module.get("title").getAsString();
        group.addProperty("module_id", moduleId);
        group.addProperty("module_type", module.get("module_type").getAsInt());
        group.addProperty("title", title);
        if (module.has("sub_title")) {
            group.addProperty("sub_title", module.get("sub_title").getAsString());
        }
        if (module.has("aspect")) {
            group.addProperty("aspect", module.get("aspect").getAsFloat());
        }
        if (module.has("ranks")) {
            // A rank module: one card per rank list, each holding its topics as children.
            JsonArray ranks = new JsonArray();
            for (JsonElement element : module.getAsJsonArray("ranks")) {
                JsonObject rank = element.getAsJsonObject();
                JsonObject rankCard = new JsonObject();
                rankCard.addProperty("title", rank.get("title").getAsString());
                rankCard.add("banner_children", cards(req, topics(data, rank.getAsJsonArray("topic_ids"), gender), module));
                ranks.add(rankCard);
            }
            group.add("banner_list", ranks);
        } else if (module.get("module_type").getAsInt() == APPOINTMENT_MODULE) {
            group.add("banner_list", appointmentCards(req, data, moduleId));
        } else if (module.get("module_type").getAsInt() == CALENDAR_MODULE) {
            // One tab a weekday that has topics updating on it, holding those topics as children.
            JsonArray days = new JsonArray();
            for (String day : WEEKDAYS) {
                List<JsonObject> topics = new ArrayList<>();
                for (JsonElement element : data.array("topics")) {
                    JsonObject topic = element.getAsJsonObject();
                    if (day.equals(topic.get("update_day").getAsString()) && forGender(topic, gender)) {
                        topics.add(topic);
                    }
                }
                if (!topics.isEmpty()) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("title", day.substring(0, 3));
                    tab.add("banner_children", cards(req, topics, module));
                    days.add(tab);
                }
            }
            group.add("banner_list", days);
        } else {
            List<JsonObject> topics = topics(data, module.getAsJsonArray("topic_ids"), gender);
            boolean changeable = module.has("changeable") && module.get("changeable").getAsBoolean();
            group.add("banner_list", cards(req, changeable ? batch(topics, batch) : topics, module));
        }
        JsonArray buttons = new JsonArray();
        if (module.has("changeable") && module.get("changeable").getAsBoolean()) {
            JsonObject button = new JsonObject();
            button.addProperty("button_status", BUTTON_CHANGE);
            button.addProperty("button_type", BUTTON_CHANGE);
            button.addProperty("text", "Change");
            JsonObject hit = new JsonObject();
            hit.addProperty("batch", String.valueOf(batch + 1));
            button.add("hit_param", hit);
            buttons.add(button);
        }
        if (module.has("more") && module.get("more").getAsBoolean()) {
            JsonObject button = new JsonObject();
            button.addProperty("button_status", BUTTON_MORE);
            // The module's primary button (the one its header shows).
            button.addProperty("button_type", BUTTON_PRIMARY);
            button.addProperty("text", "View more");
            JsonObject action = new JsonObject();
            action.addProperty("type", ACTION_MODULE_MORE);
            action.addProperty("target_id", moduleId);
            action.addProperty("target_title", title);
            button.add("action_type", action);
            buttons.add(button);
        }
        group.add("button_list", buttons);
        return group;
    }

    /**
     * One page of a tab's modules: since is the index of the first module, size how many; the
     * answer's since is where the next page starts. A page past the end has no modules.
     */
    private Object feed(ApiRequest req, StubData data) throws ApiException {
        long tabId = req.longParam("tab_id", 0);
        int since = Math.max(0, req.intParam("since", 0));
        int size = req.intParam("size", 10);
        if (size <= 0) {
            throw new ApiException(400, "size must be positive");
        }
        int gender = req.intParam("gender", -1);
        List<JsonObject> tabModules = new ArrayList<>();
        for (JsonObject module : modules(data)) {
            if (module.get("tab_id").getAsLong() == tabId) {
                tabModules.add(module);
            }
        }
        JsonArray groups = new JsonArray();
        int end = Math.min(tabModules.size(), since + Math.min(size, FEED_PAGE_SIZE));
        for (int i = since; i < end; i++) {
            JsonObject group = group(req, data, tabModules.get(i), gender, 0);
            // A module left with no card for this gender is not sent.
            if (group.getAsJsonArray("banner_list").size() > 0) {
                groups.add(group);
            }
        }
        JsonObject out = new JsonObject();
        // -1 once the tab has no further page (the app loads more while since > 0).
        out.addProperty("since", end < tabModules.size() ? end : -1);
        out.addProperty("server_time", System.currentTimeMillis());
        out.add("info_list", groups);
        return out;
    }

    /**
     * The main-recommend window: the most liked topic the caller doesn't follow, its cover in a
     * 16:9 window as the feed's fourth card; position 0 (no window) once they follow them all.
     */
    private static Object mainRecommendWindow(ApiRequest req, StubData data) {
        long user = Sessions.userId(req);
        JsonObject best = null;
        for (JsonElement element : data.array("topics")) {
            JsonObject topic = element.getAsJsonObject();
            boolean followed = user >= 0 && Bookshelves.contains(user, topic.get("id").getAsLong());
            if (!followed && (best == null || topic.get("likes_count").getAsLong() > best.get("likes_count").getAsLong())) {
                best = topic;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", best == null ? 0 : best.get("id").getAsLong());
        out.addProperty("aspect", best == null ? 0 : 16f / 9f);
        out.addProperty("position", best == null ? 0 : 4);
        if (best != null) {
            out.addProperty("title", "Recommended for you");
            out.addProperty("subtitle", best.get("title").getAsString());
            out.addProperty("button_text", "Read now");
            JsonObject image = new JsonObject();
            image.addProperty("type", 1);
            image.addProperty("url", imageUrl(req, best.get("cover_image_url").getAsString()));
            out.add("image", image);
            out.add("action_type", topicAction(best));
        }
        return out;
    }

    /** The next batch of a changeable module; hit param "batch" says which. */
    private Object moduleChange(ApiRequest req, StubData data) throws ApiException {
        JsonObject module = module(data, req.longParam("module_id", 0));
        int batch = Math.max(0, req.intParam("batch", 1));
        boolean changeable = module.has("changeable") && module.get("changeable").getAsBoolean();
        JsonObject out = new JsonObject();
        out.add("module_info", group(req, data, module, req.intParam("gender", -1), changeable ? batch : 0));
        out.addProperty("changed", changeable);
        return out;
    }

    /** A module's topics as a list: since is the index of the first, limit how many. */
    private Object moduleListMore(ApiRequest req, StubData data) throws ApiException {
        JsonObject module = module(data, req.longParam("module_id", 0));
        // A since of -1 (the list was done) asks past the end.
        int since = req.intParam("since", 0);
        int limit = req.intParam("limit", 20);
        if (limit <= 0) {
            throw new ApiException(400, "limit must be positive");
        }
        List<JsonObject> topics = new ArrayList<>();
        if (module.has("ranks")) {
            for (JsonElement rank : module.getAsJsonArray("ranks")) {
                for (JsonObject topic : topics(data, rank.getAsJsonObject().getAsJsonArray("topic_ids"), -1)) {
                    if (!topics.contains(topic)) {
                        topics.add(topic);
                    }
                }
            }
        } else {
            topics = topics(data, module.getAsJsonArray("topic_ids"), -1);
        }
        JsonArray list = new JsonArray();
        if (since < 0) {
            since = topics.size();
        }
        int end = Math.min(topics.size(), since + Math.min(limit, MORE_PAGE_SIZE));
        for (int i = since; i < end; i++) {
            JsonObject topic = topics.get(i);
            JsonObject item = new JsonObject();
            item.add("action_type", topicAction(topic));
            item.add("category", labels(topic));
            item.addProperty("image_url", imageUrl(req, topic.get("vertical_image_url").getAsString()));
            item.addProperty("popularity", topic.get("likes_count").getAsInt());
            item.addProperty("subtitle", topic.get("description").getAsString());
            item.addProperty("title", topic.get("title").getAsString());
            item.addProperty("topic_id", topic.get("id").getAsInt());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", module.get("title").getAsString());
        // -1 once the list is done.
        out.addProperty("since", end < topics.size() ? end : -1);
        out.add("list", list);
        return out;
    }

    /**
     * The categories are the topics' labels in alphabetical order, tag ids counting from 1; tag 0
     * is "All". Topics of the tag (and gender) are sorted by sort (see below) and paged by
     * since/count, at most GENRES_PAGE_SIZE a page; the answer's since is -1 once the list is done. A followed-only request
     * (filter_favourite 1) keeps the topics on the caller's shelf; query_category's
     * paying_rule_status (2 free, 3 paid) and update_status (2 ongoing, 3 completed) pick by the
     * filter rows sent back, code 1 being "All".
     */
    private Object categoryTopics(ApiRequest req, StubData data) throws ApiException {
        int tag = req.intParam("tag", 0);
        int since = (int) Math.max(0, req.longParam("since", 0));
        int count = req.intParam("count", 20);
        if (count <= 0) {
            throw new ApiException(400, "count must be positive");
        }
        int gender = req.intParam("gender", -1);
        int sort = req.intParam("sort", 1);
        boolean favouriteOnly = req.intParam("filter_favourite", 0) == 1;
        long caller = Sessions.userId(req);
        JsonObject chosen = new JsonObject();
        String query = req.param("query_category");
        if (query != null && query.startsWith("{")) {
            chosen = com.google.gson.JsonParser.parseString(query).getAsJsonObject();
        }
        int payCode = chosen.has("paying_rule_status") ? chosen.get("paying_rule_status").getAsInt() : 1;
        int statusCode = chosen.has("update_status") ? chosen.get("update_status").getAsInt() : 1;

        TreeSet<String> labelSet = new TreeSet<>();
        for (JsonElement element : data.array("topics")) {
            for (JsonElement label : labels(element.getAsJsonObject())) {
                labelSet.add(label.getAsString());
            }
        }
        List<String> labelList = new ArrayList<>(labelSet);
        JsonArray tags = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("tag_id", 0);
        all.addProperty("title", "All");
        tags.add(all);
        for (int i = 0; i < labelList.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("tag_id", i + 1);
            item.addProperty("title", labelList.get(i));
            tags.add(item);
        }
        if (tag < 0 || tag > labelList.size()) {
            throw new ApiException(404, "no tag " + tag);
        }
        String wanted = tag == 0 ? null : labelList.get(tag - 1);

        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.array("topics")) {
            JsonObject topic = element.getAsJsonObject();
            long id = topic.get("id").getAsLong();
            boolean free = true;
            for (JsonObject comic : ReaderRoutes.chapters(data, id)) {
                free &= comic.get("is_free").getAsBoolean();
            }
            boolean completed = "completed".equals(topic.get("update_status").getAsString());
            if (forGender(topic, gender) && (wanted == null || labels(topic).contains(new JsonPrimitive(wanted)))
                    && (!favouriteOnly || caller >= 0 && Bookshelves.contains(caller, id))
                    && (payCode == 1 || free == (payCode == 2)) && (statusCode == 1 || completed == (statusCode == 3))) {
                matches.add(topic);
            }
        }
        // The app's orders: 3 and 5 newest, 6 most followed, the others (1 all, 2 hot, 4
        // popularity) most liked.
        String key = sort == 3 || sort == 5 ? "created_at" : sort == 6 ? "fav_count" : "likes_count";
        Comparator<JsonObject> order = Comparator.comparingLong((JsonObject t) -> t.get(key).getAsLong()).reversed();
        matches.sort(order);

        JsonArray topics = new JsonArray();
        int end = Math.min(matches.size(), since + Math.min(count, GENRES_PAGE_SIZE));
        for (int i = since; i < end; i++) {
            JsonObject topic = matches.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", topic.get("id").getAsLong());
            item.addProperty("title", topic.get("title").getAsString());
            item.addProperty("description", topic.get("description").getAsString());
            item.addProperty("cover_image_url", imageUrl(req, topic.get("cover_image_url").getAsString()));
            item.addProperty("vertical_image_url", imageUrl(req, topic.get("vertical_image_url").getAsString()));
            item.add("category", labels(topic));
            item.addProperty("likes_count", topic.get("likes_count").getAsLong());
            item.addProperty("comments_count", topic.get("comments_count").getAsLong());
            item.addProperty("fav_count", topic.get("fav_count").getAsLong());
            item.addProperty("popularity_value", topic.get("likes_count").getAsLong());
            item.addProperty("update_day", topic.get("update_day").getAsString());
            JsonObject author = data.byId("users", topic.get("author_id").getAsLong());
            if (author != null) {
                JsonObject user = new JsonObject();
                user.addProperty("id", author.get("id").getAsLong());
                user.addProperty("nickname", author.get("nickname").getAsString());
                user.addProperty("avatar_url", imageUrl(req, author.get("avatar_url").getAsString()));
                item.add("user", user);
            }
            item.add("action_type", topicAction(topic));
            topics.add(item);
        }

        JsonObject out = new JsonObject();
        out.add("tags", tags);
        out.add("paying_rule_status", filters("All", "Free", "Paid"));
        out.add("update_status", filters("All", "Ongoing", "Completed"));
        out.add("topics", topics);
        out.addProperty("since", end < matches.size() ? end : -1);
        out.addProperty("rank_type", sort);
        out.addProperty("click_action_type", "topic");
        return out;
    }

    /** Filter rows: codes 1 ("All", the app's default), 2, 3 ... with these descriptions. */
    private static JsonArray filters(String... descriptions) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < descriptions.length; i++) {
            JsonObject filter = new JsonObject();
            filter.addProperty("code", i + 1);
            filter.addProperty("description", descriptions[i]);
            out.add(filter);
        }
        return out;
    }
}
