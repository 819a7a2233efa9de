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
 * Endpoints of the social part: the read-history page's title updates
 * (ComicHistoryInterface.getTopicComicTitleUpdateInfo) and the notices of the message page
 * (lib/message/net/ComicInterface: all_new, all_read). Notices are data/social_messages.json,
 * newest first; each one's "since" is its paging cursor. What each reader (session user, -1 for
 * none) has read is kept here. Comments on chapters (client/library/comment/net/CommentInterface: floor
 * list, floor detail, add, delete) start from data/social_comments.json and live here; an added
 * comment's text is read from the content items the app sends. Comment likes (BizInterface
 * v2/favbury) are kept per comment and user.
 */
public class SocialRoutes implements RouteSet {

    /** Highest notice id each user has marked read. */
    private final Map<Long, Long> readUpTo = new ConcurrentHashMap<>();
    /** Every comment and reply, oldest first ("reply_to" names the floor's root). */
    private final List<JsonObject> comments = new ArrayList<>();
    /** The users who like each comment. */
    private final Map<Long, Set<Long>> likes = new ConcurrentHashMap<>();
    /** The set the server registered (ReaderRoutes answers v2/like/add, for comments too). */
    private static SocialRoutes registered;

    @Override
    public void register(StubServer server, StubData data) {
        registered = this;
        for (JsonElement element : data.array("social_comments")) {
            comments.add(element.getAsJsonObject().deepCopy());
        }
        registerComments(server, data);

        // check_update?topic_ids=1,2: the latest chapter title and state of each known topic.
        server.get("/v1/topic_new/check_update", req -> {
            JsonArray info = new JsonArray();
            for (String id : req.requireParam("topic_ids").split(",")) {
                JsonObject topic = id.trim().isEmpty() ? null : data.byId("topics", Long.parseLong(id.trim()));
                if (topic == null) {
                    continue;
                }
                JsonObject latest = latestComic(data, topic.get("id").getAsLong());
                JsonObject item = new JsonObject();
                item.addProperty("topic_id", topic.get("id").getAsLong());
                item.addProperty("status", "published");
                item.addProperty("latest_comic_title", latest == null ? "" : latest.get("title").getAsString());
                item.addProperty("is_favourite", Bookshelves.contains(Sessions.userId(req), topic.get("id").getAsLong()));
                info.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("info", info);
            return out;
        });

        // all_new?start_time&since&limit&sa_event: notices whose own "since" is below the asked
        // one (0: from the newest); "since" of the answer is the last notice's, -1 after the last
        // page, and "max_since" the newest notice's.
        server.get("/v2/messages/all_new", req -> {
            long since = req.longParam("since", 0);
            int limit = req.intParam("limit", 20);
            long user = Sessions.userId(req);
            long read = readUpTo.getOrDefault(user, 0L);
            JsonArray all = data.array("social_messages");
            JsonArray page = new JsonArray();
            long maxSince = 0;
            int rest = 0;
            for (JsonElement element : all) {
                JsonObject noti = element.getAsJsonObject().deepCopy();
                long id = noti.get("id").getAsLong();
                long cursor = noti.get("since").getAsLong();
                maxSince = Math.max(maxSince, cursor);
                if (since > 0 && cursor >= since) {
                    continue;
                }
                if (page.size() == limit) {
                    rest++;
                    continue;
                }
                noti.addProperty("is_read", id <= read);
                JsonObject sender = noti.getAsJsonObject("send_user");
                sender.addProperty("avatar_url", req.baseUrl() + sender.get("avatar_url").getAsString());
                page.add(noti);
            }
            JsonObject out = new JsonObject();
            out.addProperty("since", rest == 0 || page.size() == 0 ? -1
                    : page.get(page.size() - 1).getAsJsonObject().get("since").getAsLong());
            out.addProperty("max_since", maxSince);
            out.addProperty("unread_count", countUnread(all, read));
            out.add("messages", page);
            return out;
        });

        // all_read: every notice so far counts as read for the caller.
        server.post("/v2/messages/all_read", req -> {
            long newest = 0;
            for (JsonElement element : data.array("social_messages")) {
                newest = Math.max(newest, element.getAsJsonObject().get("id").getAsLong());
            }
            readUpTo.put(Sessions.userId(req), newest);
            return new JsonObject();
        });
    }

    private void registerComments(StubServer server, StubData data) {
        // floor_list?target_type&target_id&order(hot|new)&offset&limit&total&source: the root
        // comments of a chapter, most liked or newest first, each with its first two replies.
        // "source" is the list's filter: -1 all, 0 comments, 1 bullet comments (a comment's own
        // "source", 0 when it has none).
        
server.get("/v2/comments/cruel/floor_list", req -> {
            long comicId = req.longParam("target_id", 0);
            int source = req.intParam("source", -1);
            int offset = req.intParam("offset", 0);
            int limit = req.intParam("limit", 20);
            List<JsonObject> roots = new ArrayList<>();
            synchronized (comments) {
                for (JsonObject c : comments) {
                    if (c.get("comic_id").getAsLong() == comicId && !c.has("reply_to")
                            && (source < 0 || source == sourceOf(c))) {
                        roots.add(c);
                    }
                }
                roots.sort("hot".equals(req.param("order"))
                        ? Comparator.comparingLong((JsonObject c) -> -c.get("likes_count").getAsLong())
                        : Comparator.comparingLong((JsonObject c) -> -c.get("created_at").getAsLong()));
                JsonArray floors = new JsonArray();
                for (int i = offset; i < roots.size() && floors.size() < limit; i++) {
                    floors.add(floor(req, roots.get(i), 0, 2));
                }
                JsonObject out = new JsonObject();
                out.add("comment_floors", floors);
                out.addProperty("since", offset + floors.size());
                out.addProperty("total", roots.size());
                return out;
            }
        });

        // floor_detail?comment_id&since&limit&direction: a floor's root and a page of its replies,
        // oldest first. Direction 0 starts at the reply asked for (the first reply for a root), -1
        // gives the replies before the reply "since", 1 those after it; up_since and down_since name
        // the reply to page from next, -1 when there are no more that way.
        server.get("/v2/comments/cruel/floor_detail", req -> {
            JsonObject asked = find(req.longParam("comment_id", 0));
            JsonObject root = asked.has("reply_to") ? find(asked.get("reply_to").getAsLong()) : asked;
            int limit = req.intParam("limit", 20);
            int direction = req.intParam("direction", 0);
            synchronized (comments) {
                List<JsonObject> replies = replies(root);
                int from;
                int to;
                if (direction == 0) {
                    from = Math.max(0, replies.indexOf(asked));
                    to = Math.min(replies.size(), from + limit);
                } else {
                    int at = -1;
                    for (int i = 0; i < replies.size(); i++) {
                        if (replies.get(i).get("id").getAsLong() == req.longParam("since", 0)) {
                            at = i;
                        }
                    }
                    // a reply gone since the last page ends paging that way
                    from = direction < 0 ? Math.max(0, at - limit) : at < 0 ? replies.size() : at + 1;
                    to = direction < 0 ? Math.max(0, at) : Math.min(replies.size(), from + limit);
                }
                JsonObject out = new JsonObject();
                out.add("comment_floors", floor(req, root, from, to - from));
                out.addProperty("up_since", from > 0 ? replies.get(from).get("id").getAsLong() : -1);
                out.addProperty("down_since", to < replies.size() ? replies.get(to - 1).get("id").getAsLong() : -1);
                return out;
            }
        });

        // comment_add (form target_type, target_id, content_type, content, sync_social): a signed-in
        // user's comment on a chapter (target_type comic) or reply to a comment (comment).
        server.post("/v2/comments/cruel/comment_add", req -> {
            long user = Sessions.requireUser(req);
            String text = commentText(req.requireParam("content"));
            if (text.isEmpty()) {
                throw new ApiException(400, "empty comment");
            }
            long targetId = Long.parseLong(req.requireParam("target_id"));
            JsonObject comment = new JsonObject();
            synchronized (comments) {
                long id = 5001;
                for (JsonObject c : comments) {
                    id = Math.max(id, c.get("id").getAsLong() + 1);
                }
                comment.addProperty("id", id);
                if ("comment".equals(req.param("target_type"))) {
                    JsonObject replied = find(targetId);
                    JsonObject root = replied.has("reply_to") ? find(replied.get("reply_to").getAsLong()) : replied;
                    comment.addProperty("comic_id", root.get("comic_id").getAsLong());
                    comment.addProperty("reply_to", root.get("id").getAsLong());
                } else {
                    comment.addProperty("comic_id", targetId);
                }
                JsonObject author = data.byId("users", user);
                JsonObject who = new JsonObject();
                who.addProperty("id", user);
                who.addProperty("nickname", author == null ? "user" + user : author.get("nickname").getAsString());
                who.addProperty("avatar_url", author == null ? "/static/avatar_ff5a5f.png" : author.get("avatar_url").getAsString());
                if (author != null && author.has("vip")) {
                    who.add("vip", author.get("vip"));
                    who.addProperty("vip_icon", req.baseUrl() + author.get("vip_icon").getAsString());
                }
                comment.add("user", who);
                comment.addProperty("text", text);
                comment.addProperty("likes_count", 0);
                comment.addProperty("created_at", System.currentTimeMillis());
                comments.add(comment);
                JsonObject out = new JsonObject();
                out.add("comment", item(req, comment));
                return out;
            }
        });

        // favbury (form target_type=comment, target_id, action 0 like / 1 cancel): a signed-in
        // user likes a comment or takes the like back; answers the user's state and the count.
        server.post("/v2/favbury", req -> {
            JsonObject comment = like(req, "0".equals(req.requireParam("action")));
            JsonObject out = new JsonObject();
            out.addProperty("fav_state", comment.get("is_liked").getAsBoolean() ? 1 : 0);
            out.addProperty("like_count", comment.get("likes_count").getAsInt());
            return out;
        });

        // delete (form comment_id): the author removes a comment, with its replies for a root.
        server.post("/v2/comments/delete", req -> {
            long user = Sessions.requireUser(req);
            JsonObject comment = find(Long.parseLong(req.requireParam("comment_id")));
            if (comment.getAsJsonObject("user").get("id").getAsLong() != user) {
                throw new ApiException(403, "not your comment");
            }
            long id = comment.get("id").getAsLong();
            synchronized (comments) {
                comments.removeIf(c -> c.get("id").getAsLong() == id
                        || (c.has("reply_to") && c.get("reply_to").getAsLong() == id));
            }
            return new JsonObject();
        });
    }

    /**
     * A signed-in user likes the comment target_id, or takes the like back: the user's state
     * (is_liked) and the count (likes_count). Also v2/like/add and v2/like/delete on a comment.
     */
    static JsonObject likeComment(ApiRequest req, boolean like) throws ApiException {
        return registered.like(req, like);
    }

    private JsonObject like(ApiRequest req, boolean like) throws ApiException {
        long user = Sessions.requireUser(req);
        JsonObject comment = find(Long.parseLong(req.requireParam("target_id")));
        Set<Long> fans = likes.computeIfAbsent(comment.get("id").getAsLong(), k -> ConcurrentHashMap.newKeySet());
        synchronized (comments) {
            if (like ? fans.add(user) : fans.remove(user)) {
                comment.addProperty("likes_count", comment.get("likes_count").getAsInt() + (like ? 1 : -1));
            }
            JsonObject out = new JsonObject();
            out.addProperty("is_liked", like);
            out.addProperty("likes_count", comment.get("likes_count").getAsInt());
            return out;
        }
    }

    /**
     * The text of a comment's content: the app sends its content items as a JSON list of
     * {type, content} (type 1 text); anything else is taken as plain text.
     */
    private static String commentText(String content) {
        String trimmed = content.trim();
        if (!trimmed.startsWith("[")) {
            return trimmed;
        }
        StringBuilder text = new StringBuilder();
        for (JsonElement element : com.google.gson.JsonParser.parseString(trimmed).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("type").getAsInt() == 1 && item.has("content")) {
                text.append(item.get("content").getAsString());
            }
        }
        return text.toString().trim();
    }

    private JsonObject find(long id) throws ApiException {
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (c.get("id").getAsLong() == id) {
                    return c;
                }
            }
        }
        throw new ApiException(404, "no comment " + id);
    }

    /** A floor as the app reads it: root, up to count of its replies from the from-th, their count. */
    private JsonObject floor(ApiRequest req, JsonObject root, int from, int count) {
        List<JsonObject> all = replies(root);
        JsonArray replies = new JsonArray();
        for (int i = from; i < all.size() && replies.size() < count; i++) {
            replies.add(item(req, all.get(i)));
        }
        JsonObject floor = new JsonObject();
        floor.add("root", item(req, root));
        floor.add("children_comments", replies);
        floor.addProperty("children_total", all.size());
        floor.addProperty("show_more", all.size() > replies.size());
        return floor;
    }

    /** A root's replies, oldest first. */
    private List<JsonObject> replies(JsonObject root) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.has("reply_to") && c.get("reply_to").getAsLong() == root.get("id").getAsLong()) {
                replies.add(c);
            }
        }
        return replies;
    }

    private static int sourceOf(JsonObject c) {
        return c.has("source") ? c.get("source").getAsInt() : 0;
    }

    /** One comment in the app's MediaComment shape (text in content_info). */
    private JsonObject item(ApiRequest req, JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("id", c.get("id").getAsString());
        out.addProperty("comic_id", c.get("comic_id").getAsLong());
        out.addProperty("comment_type", c.has("reply_to") ? 1 : 0);
        out.addProperty("replied_comment_id", c.has("reply_to") ? c.get("reply_to").getAsString() : "0");
        out.addProperty("likes_count", c.get("likes_count").getAsInt());
        out.addProperty("source", sourceOf(c));
        Set<Long> fans = likes.get(c.get("id").getAsLong());
        out.addProperty("is_liked", fans != null && fans.contains(Sessions.userId(req)));
        out.addProperty("created_at", c.get("created_at").getAsLong());
        JsonObject user = c.getAsJsonObject("user").deepCopy();
        user.addProperty("avatar_url", req.baseUrl() + user.get("avatar_url").getAsString());
        out.add("user", user);
        out.addProperty("content_type", 1);
        JsonArray content = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("type", 1);
        text.addProperty("content", c.get("text").getAsString());
        content.add(text);
        // A seeded comment's pictures follow its text as picture items (type 2).
        if (c.has("images")) {
            for (JsonElement url : c.getAsJsonArray("images")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("type", 2);
                pic.addProperty("content", req.baseUrl() + url.getAsString());
                content.add(pic);
            }
        }
        out.add("content_info", content);
        return out;
    }

    private static int countUnread(JsonArray all, long read) {
        int count = 0;
        for (JsonElement element : all) {
            if (element.getAsJsonObject().get("id").getAsLong() > read) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject latestComic(StubData data, long topicId) {
        JsonObject latest = null;
        for (JsonElement element : data.array("comics")) {
            JsonObject comic = element.getAsJsonObject();
            if (comic.get("topic_id").getAsLong() == topicId && (latest == null
                    || comic.get("created_at").getAsLong() > latest.get("created_at").getAsLong())) {
                latest = comic;
            }
        }
        return latest;
    }
}
