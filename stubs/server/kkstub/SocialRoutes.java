package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of the social part: the read-history page's title updates
 * (ComicHistoryInterface.getTopicComicTitleUpdateInfo) and the notices of the message page
 * (lib/message/net/ComicInterface: all_new, all_read). Notices are data/social_messages.json,
 * newest first; "since" pages by notice id. What each reader (session user, -1 for none) has
 * read is kept here.
 */
public class SocialRoutes implements RouteSet {

    /** Highest notice id each user has marked read. */
    private final Map<Long, Long> readUpTo = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server, StubData data) {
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

        // all_new?start_time&since&limit&sa_event: notices older than "since" (0: from the
        // newest); "since" of the answer is the last id given, -1 after the last page.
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
                maxSince = Math.max(maxSince, id);
                if (since > 0 && id >= since) {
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
                    : page.get(page.size() - 1).getAsJsonObject().get("id").getAsLong());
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
