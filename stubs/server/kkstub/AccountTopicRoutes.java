// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Endpoints of the topic page (libtopicdetail's TopicDetailInterface): a topic's detail with its
 * chapters, its catalogue in either order with its seasons, and what a share of it carries. Topics
 * come from topics.json (or the feed's own in discover_feed.json), their authors from users.json, chapters from comics.json, the per-topic
 * extras (colour, recommend reasons, seasons, share text) from account_topics.json. The signed-in
 * user's follow state and last read chapter come from their bookshelf.
 */
public class AccountTopicRoutes implements RouteSet {

    @Override
    public void register(StubServer server, StubData data) {
        server.get("/v2/topic/detail", req -> detail(req, data));
        server.get("/v2/topic/catalogue", req -> catalogue(req, data));
        server.get("/v2/topic/share_list", req -> shareList(req, data));
    }

    private static JsonObject topic(ApiRequest req, StubData data) throws ApiException {
        JsonObject topic = DiscoverRoutes.topic(data, req.longParam("topic_id", -1));
        if (topic == null) {
            // BaseTopicDetailActivity closes the page on 404
            throw new ApiException(404, "no topic");
        }
        return topic;
    }

    private static JsonObject extras(StubData data, long topicId) {
        JsonObject all = data.object("account_topics").getAsJsonObject("topics");
        String key = String.valueOf(topicId);
        return all.has(key) ? all.getAsJsonObject(key) : new JsonObject();
    }

    private static String url(ApiRequest req, String path) {
        return path.startsWith("http") ? path : req.baseUrl() + path;
    }

    private static JsonObject topicInfo(ApiRequest req, StubData data, JsonObject topic, List<JsonObject> chapters) {
        long topicId = topic.get("id").getAsLong();
        long userId = Sessions.userId(req);
        JsonObject extras = extras(data, topicId);
        JsonObject info = new JsonObject();
        info.addProperty("id", topicId);
        info.addProperty("title", topic.get("title").getAsString());
        info.addProperty("description", topic.get("description").getAsString());
        info.addProperty("cover_image_url", url(req, topic.get("cover_image_url").getAsString()));
        info.addProperty("cover_image_url_main_color", extras.has("main_color") ? extras.get("main_color").getAsString() : "");
        info.addProperty("comics_count", chapters.size());
        info.addProperty("comments_count", topic.get("comments_count").getAsLong());
        info.addProperty("fav_count", topic.get("fav_count").getAsLong() + (Bookshelves.contains(userId, topicId) ? 1 : 0));
        info.addProperty("popularity_value", topic.get("likes_count").getAsLong());
        info.addProperty("is_favourite", userId > 0 && Bookshelves.contains(userId, topicId));
        info.addProperty("update_status", topic.get("update_status").getAsString());
        info.addProperty("update_day", topic.get("update_day").getAsString());
        info.addProperty("created_at", topic.get("created_at").getAsLong());
        JsonArray authors = new JsonArray();
        JsonObject author = data.byId("users", topic.get("author_id").getAsLong());
        if (author != null) {
            JsonObject user = new JsonObject();
            user.addProperty("id", author.get("id").getAsLong());
            user.addProperty("nickname", author.get("nickname").getAsString());
            user.addProperty("avatar_url", url(req, author.get("avatar_url").getAsString()));
            authors.add(user);
            info.add("user", user);
        }
        info.add("related_authors", authors);
        // The chapter read last (the bookshelf keeps read chapters in reading order); none: id 0
        JsonObject continueRead = new JsonObject();
        Bookshelves.Entry entry = userId > 0 ? Bookshelves.get(userId, topicId) : null;
        long lastRead = 0;
        if (entry != null) {
            for (long comicId : entry.readComicIds) {
                lastRead = comicId;
            }
        }
        JsonObject comic = lastRead > 0 ? data.byId("comics", lastRead) : null;
        continueRead.addProperty("comic_id", comic == null ? 0 : lastRead);
        continueRead.addProperty("comic_title", comic == null ? "" : comic.get("title").getAsString());
        info.add("continue_read_comic", continueRead);
        return info;
    }

    private static JsonArray comics(ApiRequest req, List<JsonObject> chapters, Bookshelves.Entry entry) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray out = new JsonArray();
        for (JsonObject chapter : chapters) {
            long id = chapter.get("id").getAsLong();
            boolean free = chapter.get("is_free").getAsBoolean();
            JsonObject comic = new JsonObject();
            comic.addProperty("id", id);
            comic.addProperty("title", chapter.get("title").getAsString());
            comic.addProperty("cover_image_url", url(req, chapter.get("cover_image_url").getAsString()));
            long published = chapter.get("created_at").getAsLong();
            comic.addProperty("published_at", published);
            comic.addProperty("published_at_str", day.format(new Date(published * 1000)));
            comic.addProperty("image_count", chapter.get("image_count").getAsInt());
            comic.addProperty("storyboard_cnt", chapter.get("image_count").getAsInt());
            comic.addProperty("likes_count", chapter.get("likes_count").getAsInt());
            comic.addProperty("has_read", entry != null && entry.readComicIds.contains(id));
            JsonObject pay = new JsonObject();
            pay.addProperty("can_view", free);
            pay.addProperty("is_free", free);
            comic.add("pay_info", pay);
            out.add(comic);
        }
        return out;
    }

    private static Object detail(ApiRequest req, StubData data) throws ApiException {
        JsonObject topic = topic(req, data);
        long topicId = topic.get("id").getAsLong();
        List<JsonObject> chapters = ReaderRoutes.chapters(data, topicId);
        long userId = Sessions.userId(req);
        JsonObject out = new JsonObject();
        out.add("topic_info", topicInfo(req, data, topic, chapters));
        out.add("comics", comics(req, chapters, userId > 0 ? Bookshelves.get(userId, topicId) : null));
        JsonArray reasons = new JsonArray();
        JsonObject extras = extras(data, topicId);
        if (extras.has("reasons")) {
            for (JsonElement reason : extras.getAsJsonArray("reasons")) {
                JsonObject item = new JsonObject();
                item.addProperty("reason_text", reason.getAsString());
                reasons.add(item);
            }
        }
        out.add("recommend_reasons", reasons);
        return out;
    }

    /** sort "0": first chapter first; "1": latest first. */
    private static Object catalogue(ApiRequest req, StubData data) throws ApiException {
        JsonObject topic = topic(req, data);
        long topicId = topic.get("id").getAsLong();
        List<JsonObject> chapters = ReaderRoutes.chapters(data, topicId);
        if ("1".equals(req.param("sort", "0"))) {
            Collections.reverse(chapters);
        }
        long userId = Sessions.userId(req);
        JsonObject out = new JsonObject();
        out.add("topic_info", topicInfo(req, data, topic, chapters));
        out.add("comics", comics(req, chapters, userId > 0 ? Bookshelves.get(userId, topicId) : null));
        JsonArray seasons = new JsonArray();
        JsonObject extras = extras(data, topicId);
        if (extras.has("seasons")) {
            for (JsonElement title : extras.getAsJsonArray("seasons")) {
                JsonObject season = new JsonObject();
                season.addProperty("title", title.getAsString());
                seasons.add(season);
            }
        }
        out.add("seasons", seasons);
        return out;
    }

    private static Object shareList(ApiRequest req, StubData data) throws ApiException {
        JsonObject topic = topic(req, data);
        JsonObject share = extras(data, topic.get("id").getAsLong()).getAsJsonObject("share");
        JsonArray list = new JsonArray();
        if (share != null) {
            JsonObject item = new JsonObject();
            item.addProperty("image_url", url(req, topic.get("cover_image_url").getAsString()));
            item.addProperty("indication_txt", share.get("indication_txt").getAsString());
            item.addProperty("button_txt", share.get("button_txt").getAsString());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }
}
