// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The reader's chapter catalogue (BizInterface.getTopicCatalog): a topic's chapters from
 * comics.json in the order asked for, each with its lock state for the signed-in user (free, or
 * bought through PayRoutes) and whether the user has read it (their bookshelf).
 */
public class ReaderCatRoutes implements RouteSet {

    @Override
    public void register(StubServer server, StubData data) {
        server.get("/v2/topic/topic_catalogue/list", req -> catalogue(req, data));
    }

    /** sort 0 (the app's default, "Newest first"): latest chapter first; 1: first chapter first. */
    private static Object catalogue(ApiRequest req, StubData data) throws ApiException {
        JsonObject topic = data.byId("topics", req.longParam("topic_id", -1));
        if (topic == null) {
            throw new ApiException(404, "no topic");
        }
        long topicId = topic.get("id").getAsLong();
        int sort = "1".equals(req.param("sort", "0")) ? 1 : 0;
        List<JsonObject> chapters = ReaderRoutes.chapters(data, topicId);
        long userId = Sessions.userId(req);
        Bookshelves.Entry entry = userId > 0 ? Bookshelves.get(userId, topicId) : null;
        boolean topicFree = true;
        for (JsonObject chapter : chapters) {
            topicFree &= chapter.get("is_free").getAsBoolean();
        }
        if (sort == 0) {
            Collections.reverse(chapters);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray comics = new JsonArray();
        long lastRead = -1;
        for (JsonObject chapter : chapters) {
            long id = chapter.get("id").getAsLong();
            boolean free = chapter.get("is_free").getAsBoolean();
            boolean read = entry != null && entry.readComicIds.contains(id);
            JsonObject comic = new JsonObject();
            comic.addProperty("id", id);
            comic.addProperty("title", chapter.get("title").getAsString());
            String cover = chapter.get("cover_image_url").getAsString();
            comic.addProperty("cover_image_url", cover.startsWith("http") ? cover : req.baseUrl() + cover);
            comic.addProperty("published_at_str", day.format(new Date(chapter.get("created_at").getAsLong() * 1000)));
            comic.addProperty("image_count", chapter.get("image_count").getAsInt());
            comic.addProperty("likes_count", chapter.get("likes_count").getAsInt());
            comic.addProperty("has_read", read);
            JsonObject pay = new JsonObject();
            pay.addProperty("is_free", free);
            pay.addProperty("can_view", free || PayRoutes.hasBought(userId, id));
            comic.add("pay_info", pay);
            comics.add(comic);
        }
        if (entry != null) {
            for (long comicId : entry.readComicIds) {
                lastRead = comicId;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", topicId);
        info.addProperty("title", topic.get("title").getAsString());
        info.addProperty("is_free", topicFree);
        info.addProperty("status", "published");
        info.addProperty("update_day", topic.get("update_day").getAsString());
        info.addProperty("comics_count", chapters.size());
        JsonObject continueRead = new JsonObject();
        continueRead.addProperty("comicId", lastRead);
        info.add("continue_read_comic", continueRead);
        JsonObject out = new JsonObject();
        out.addProperty("sort", sort);
        out.add("topic_info", info);
        out.add("comics", comics);
        return out;
    }
}
