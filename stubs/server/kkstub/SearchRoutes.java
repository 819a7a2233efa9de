// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the search page (librarysearch/net/SearchInterface): hot words, suggestions while
 * typing and paged topic results, searching the titles, genres and authors of data/topics.json.
 * A keyword holding one of the words of data/shelf_search.json is refused with biz code 5010.
 */
public class SearchRoutes implements RouteSet {

    /** Biz code of a keyword with a sensitive word. */
    static final int SENSITIVE_CODE = 5010;
    /** Topics per page of results. */
    static final int PAGE_SIZE = 2;

    @Override
    public void register(StubServer server, StubData data) {
        // getHotWords(since, count, scene, topic_ids): the most liked titles, paged by since
        server.get("/search/app/hot_word", req -> {
            List<JsonObject> topics = topics(data);
            topics.sort(Comparator.comparingLong((JsonObject t) -> t.get("likes_count").getAsLong()).reversed());
            int since = (int) Math.max(0, req.longParam("since", 0));
            int count = Math.max(1, req.intParam("count", 10));
            JsonArray words = new JsonArray();
            for (int i = since; i < Math.min(since + count, topics.size()); i++) {
                JsonObject word = new JsonObject();
                word.addProperty("title", topics.get(i).get("title").getAsString());
                words.add(word);
            }
            JsonObject out = new JsonObject();
            out.add("hot_words", words);
            // -1 once a page comes back empty: the app then cycles through the words it has
            out.addProperty("since", words.size() == 0 ? -1 : since + words.size());
            return out;
        });

        // getSearchSugUSListData(q, uuid): matching topics and authors
        server.get("/search/oversea/sug", req -> {
            String q = keyword(req, data);
            JsonArray topics = new JsonArray();
            for (JsonObject topic : matching(data, q)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", topic.get("id").getAsLong());
                bean.addProperty("title", topic.get("title").getAsString());
                bean.addProperty("popularity", topic.get("likes_count").getAsInt());
                bean.add("category", topic.get("labels"));
                bean.addProperty("vertical_image_url", req.baseUrl() + topic.get("vertical_image_url").getAsString());
                bean.add("user", author(data, topic));
                topics.add(bean);
            }
            JsonArray authors = new JsonArray();
            for (JsonElement element : data.array("users")) {
                JsonObject user = element.getAsJsonObject();
                if (writes(data, user) && contains(user.get("nickname").getAsString(), q)) {
                    authors.add(author(data, user.get("id").getAsLong()));
                }
            }
            JsonObject out = new JsonObject();
            out.add("topics", topics);
            out.add("authors", authors);
            return out;
        });

        // getSearchResultComic(q, uid, f, uuid, since, scene, page): one page of matching topics
        server.get("/v1/search/topic", req -> {
            List<JsonObject> found = matching(data, keyword(req, data));
            int since = (int) Math.max(0, req.longParam("since", 0));
            JsonArray hit = new JsonArray();
            for (int i = since; i < Math.min(since + PAGE_SIZE, found.size()); i++) {
                JsonObject topic = found.get(i);
                JsonObject comic = new JsonObject();
                comic.addProperty("id", topic.get("id").getAsLong());
                comic.addProperty("title", topic.get("title").getAsString());
                comic.addProperty("vertical_image_url", req.baseUrl() + topic.get("vertical_image_url").getAsString());
                comic.add("user", author(data, topic));
                comic.addProperty("popularity", topic.get("likes_count").getAsLong());
                comic.add("category", topic.get("labels"));
                JsonObject action = new JsonObject();
                action.addProperty("action_type", 2);
                action.addProperty("target_id", topic.get("id").getAsLong());
                action.addProperty("target_title", topic.get("title").getAsString());
                comic.add("action_type", action);
                hit.add(comic);
            }
            JsonObject out = new JsonObject();
            out.add("hit", hit);
            out.addProperty("total", found.size());
            out.addProperty("since", since + PAGE_SIZE < found.size() ? since + PAGE_SIZE : -1);
            return out;
        });
    }

    /** The keyword q; refused when it holds a sensitive word. */
    private static String keyword(ApiRequest req, StubData data) throws ApiException {
        String q = req.param("q", "").trim();
        JsonObject rules = data.object("shelf_search");
        for (JsonElement word : rules.getAsJsonArray("sensitive_words")) {
            if (contains(q, word.getAsString())) {
                throw new ApiException(SENSITIVE_CODE, rules.get("sensitive_message").getAsString());
            }
        }
        return q;
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static List<JsonObject> topics(StubData data) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : data.array("topics")) {
            out.add(element.getAsJsonObject());
        }
        return out;
    }

    /** Topics whose title, a genre or the author's name holds q, most liked first; none for an empty q. */
    static List<JsonObject> matching(StubData data, String q) {
        List<JsonObject> out = new ArrayList<>();
        if (q.isEmpty()) {
            return out;
        }
        for (JsonObject topic : topics(data)) {
            boolean hit = contains(topic.get("title").getAsString(), q);
            for (JsonElement label : topic.getAsJsonArray("labels")) {
                hit |= contains(label.getAsString(), q);
            }
            JsonObject user = data.byId("users", topic.get("author_id").getAsLong());
            hit |= user != null && contains(user.get("nickname").getAsString(), q);
            if (hit) {
                out.add(topic);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject t) -> t.get("likes_count").getAsLong()).reversed());
        return out;
    }

    private static boolean writes(StubData data, JsonObject user) {
        for (JsonObject topic : topics(data)) {
            if (topic.get("author_id").getAsLong() == user.get("id").getAsLong()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject author(StubData data, JsonObject topic) {
        return author(data, topic.get("author_id").getAsLong());
    }

    private static JsonObject author(StubData data, long userId) {
        JsonObject user = data.byId("users", userId);
        JsonObject out = new JsonObject();
        out.addProperty("id", userId);
        out.addProperty("nickname", user == null ? "" : user.get("nickname").getAsString());
        return out;
    }
}
