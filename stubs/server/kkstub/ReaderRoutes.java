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
 * Endpoints of the comic reader: a chapter's detail (by chapter id, or the topic's first chapter)
 * and likes of a chapter per signed-in user. Chapters come from comics.json, their topics from
 * topics.json, each topic's comic type (strip or paged) from reader_topics.json; a chapter's pages
 * are placeholder images on this server in the chapter's colour; a chapter that is not free shows
 * none (it is locked) unless the user bought it (PayRoutes).
 */
public class ReaderRoutes implements RouteSet {

    /** Chapters whose task-center toast the server was asked for. */
    private static final Set<Long> TOASTS_ASKED = ConcurrentHashMap.newKeySet();

    /** Users (by id) who like a chapter, per chapter id. */
    private static final Map<Long, Set<Long>> LIKES = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server, StubData data) {
        // DordeRoInfiniteAPIRestClient.getComicDetail2(topic_id, comic_id, successive, converter, gender)
        server.get("/v2/comic/detail/get", req -> detail(req, data));

        // BizAPIRestClient.addLike2 / deleteLike2(target_type, target_id): a comic's; a comment's in SocialRoutes
        server.post("/v2/like/add", req -> like(req, data, true));
        server.post("/v2/like/delete", req -> like(req, data, false));

        // ComicInterface.mergeFavTopic(topic_ids, first_sync) / delFavTopicBatch(topic_ids): the
        // reader's follow and unfollow of topics, kept in the signed-in user's bookshelf
        server.post("/v2/topic/batch_favourite", req -> favourite(req, data, true));
        server.post("/v2/topic/cancel_favourite", req -> favourite(req, data, false));

        // DordeRoInfiniteAPIRestClient.getTaskCenterToast2(comic_id, topic_id): ComicUnPayTipsManager
        server.get("/v2/checkin/task_center/score_center/toast", req -> unpaidToast(req, data));
    }

    /**
     * The task-center toast offered on leaving a locked chapter: only for a chapter that is not free
     * and that the user has not bought; otherwise an empty answer (no toast).
     */
    private static Object unpaidToast(ApiRequest req, StubData data) throws ApiException {
        JsonObject comic = data.byId("comics", req.longParam("comic_id", -1));
        if (comic == null) {
            throw new ApiException(404, "no comic");
        }
        JsonObject out = new JsonObject();
        long comicId = comic.get("id").getAsLong();
        TOASTS_ASKED.add(comicId);
        if (comic.get("is_free").getAsBoolean() || PayRoutes.hasBought(Sessions.userId(req), comicId)) {
            return out;
        }
        out.addProperty("toast_type", "UnpaidChapter");
        out.addProperty("toast_text", "Top up coins to unlock " + comic.get("title").getAsString());
        out.addProperty("button_text", "Top up");
        JsonObject action = new JsonObject();
        action.addProperty("action_type", 21);
        action.addProperty("target_title", "Recharge");
        out.add("action_info", action);
        return out;
    }

    /** The chapters of a topic in reading order. */
    static List<JsonObject> chapters(StubData data, long topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : data.array("comics")) {
            JsonObject comic = element.getAsJsonObject();
            if (comic.get("topic_id").getAsLong() == topicId) {
                out.add(comic);
            }
        }
        out.sort(Comparator.comparingLong(c -> c.get("created_at").getAsLong()));
        return out;
    }

    private static String imageUrl(ApiRequest req, String path) {
        return path.startsWith("http") ? path : req.baseUrl() + path;
    }

    /** Whether the app asked for the chapter's task-center toast (tests read the server's state). */
    public static boolean wasToastAsked(long comicId) {
        return TOASTS_ASKED.contains(comicId);
    }

    /** Whether the user likes the chapter now (tests read the server's state). */
    public static boolean isLikedBy(long comicId, long userId) {
        Set<Long> users = LIKES.get(comicId);
        return users != null && users.contains(userId);
    }

    private static int likes(JsonObject comic) {
        Set<Long> users = LIKES.get(comic.get("id").getAsLong());
        return comic.get("likes_count").getAsInt() + (users == null ? 0 : users.size());
    }

    private static Object detail(ApiRequest req, StubData data) throws ApiException {
        long comicId = req.longParam("comic_id", -1);
        JsonObject comic;
        if (comicId > 0) {
            comic = data.byId("comics", comicId);
        } else {
            List<JsonObject> chapters = chapters(data, req.longParam("topic_id", -1));
            comic = chapters.isEmpty() ? null : chapters.get(0);
        }
        if (comic == null) {
            // CodeErrorType.ERROR_COMIC_NOT_FOUND
            throw new ApiException(404, "no comic");
        }
        long topicId = comic.get("topic_id").getAsLong();
        JsonObject topicData = data.byId("topics", topicId);
        List<JsonObject> chapters = chapters(data, topicId);
        int index = chapters.indexOf(comic);
        long userId = Sessions.userId(req);
        boolean free = comic.get("is_free").getAsBoolean();
        boolean paid = PayRoutes.hasBought(userId, comic.get("id").getAsLong());

        JsonObject out = new JsonObject();
        out.addProperty("id", comic.get("id").getAsLong());
        out.addProperty("title", comic.get("title").getAsString());
        String cover = comic.get("cover_image_url").getAsString();
        out.addProperty("cover_image_url", imageUrl(req, cover));
        JsonObject topic = new JsonObject();
        topic.addProperty("id", topicId);
        topic.addProperty("title", topicData.get("title").getAsString());
        topic.addProperty("cover_image_url", imageUrl(req, topicData.get("cover_image_url").getAsString()));
        topic.addProperty("vertical_image_url", imageUrl(req, topicData.get("vertical_image_url").getAsString()));
        topic.addProperty("comics_count", chapters.size());
        topic.addProperty("fav_count", topicData.get("fav_count").getAsLong());
        topic.addProperty("is_favourite", userId > 0 && Bookshelves.contains(userId, topicId));
        out.add("topic", topic);
        // Pages: /static/<chapter art name>p<n>_<colour>.png
        String name = cover.substring(cover.lastIndexOf('/') + 1, cover.lastIndexOf('_'));
        String colour = cover.substring(cover.lastIndexOf('_'));
        JsonArray images = new JsonArray();
        JsonArray infos = new JsonArray();
        JsonObject longChapters = data.object("reader_topics").getAsJsonObject("image_count");
        String comicKey = comic.get("id").getAsString();
        int pages = !free && !paid ? 0 : longChapters.has(comicKey) ? longChapters.get(comicKey).getAsInt() : comic.get("image_count").getAsInt();
        for (int i = 1; i <= pages; i++) {
            images.add(imageUrl(req, "/static/" + name + "p" + i + colour + "?size=72"));
            JsonObject info = new JsonObject();
            info.addProperty("width", 720);
            info.addProperty("height", 720);
            infos.add(info);
        }
        out.add("images", images);
        out.add("image_infos", infos);
        if (pages > 0) {
            // Auto-read data: one frame per page, the pages stacked at their own size.
            JsonObject automatic = new JsonObject();
            automatic.addProperty("comic_id", comic.get("id").getAsLong());
            automatic.addProperty("topic_id", topicId);
            automatic.addProperty("comic_width", 720);
            automatic.addProperty("comic_height", 720 * pages);
            JsonArray frames = new JsonArray();
            for (int i = 0; i < pages; i++) {
                JsonObject frame = new JsonObject();
                frame.addProperty("begin", 720 * i);
                frame.addProperty("end", 720 * (i + 1));
                frame.add("content", new JsonArray());
                frames.add(frame);
            }
            automatic.add("frames", frames);
            out.add("automatic", automatic);
        }
        out.addProperty("serial_no", index + 1);
        out.addProperty("previous_comic_id", index > 0 ? chapters.get(index - 1).get("id").getAsLong() : 0);
        out.addProperty("next_comic_id", index < chapters.size() - 1 ? chapters.get(index + 1).get("id").getAsLong() : 0);
        JsonObject types = data.object("reader_topics").getAsJsonObject("comic_type");
        out.addProperty("comic_type", types.has(String.valueOf(topicId)) ? types.get(String.valueOf(topicId)).getAsInt() : 0);
        out.addProperty("comments_count", comic.get("comments_count").getAsLong());
        out.addProperty("likes_count", likes(comic));
        Set<Long> likers = LIKES.get(comic.get("id").getAsLong());
        out.addProperty("is_liked", likers != null && likers.contains(userId));
        out.addProperty("is_free", free);
        out.addProperty("payment", comic.get("price").getAsLong());
        out.addProperty("is_paid", paid);
        out.addProperty("can_view", free || paid);
        out.addProperty("is_shelf", userId > 0 && Bookshelves.contains(userId, topicId));
        out.addProperty("is_login", userId > 0);
        return out;
    }

    private static Object like(ApiRequest req, StubData data, boolean add) throws ApiException {
        if ("comment".equals(req.param("target_type"))) {
            return SocialRoutes.likeComment(req, add);
        }
        long userId = Sessions.requireUser(req);
        long comicId = Long.parseLong(req.requireParam("target_id"));
        JsonObject comic = data.byId("comics", comicId);
        if (comic == null) {
            throw new ApiException(404, "no comic");
        }
        Set<Long> users = LIKES.computeIfAbsent(comicId, id -> ConcurrentHashMap.newKeySet());
        if (add) {
            users.add(userId);
        } else {
            users.remove(userId);
        }
        JsonObject out = new JsonObject();
        out.addProperty("is_liked", add);
        out.addProperty("likes_count", likes(comic));
        return out;
    }

    /** Follows or unfollows each of the comma-separated topic_ids; an unknown topic fails the whole call. */
    private static Object favourite(ApiRequest req, StubData data, boolean add) throws ApiException {
        long userId = Sessions.requireUser(req);
        List<Long> topicIds = new ArrayList<>();
        for (String id : req.requireParam("topic_ids").split(",")) {
            long topicId = Long.parseLong(id.trim());
            if (DiscoverRoutes.topic(data, topicId) == null) {
                throw new ApiException(404, "no topic");
            }
            topicIds.add(topicId);
        }
        for (long topicId : topicIds) {
            if (add) {
                Bookshelves.add(userId, topicId);
            } else {
                Bookshelves.remove(userId, topicId);
            }
        }
        return new JsonObject();
    }
}
