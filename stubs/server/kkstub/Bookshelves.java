// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each user's bookshelf: the topics they follow, when they followed each, which of its comics
 * they read and when they last read it. Seeded from data/bookshelf.json when the server starts;
 * route sets that follow, unfollow or read a topic change it here.
 */
public final class Bookshelves {

    /** One followed topic. */
    public static final class Entry {
        public final long topicId;
        public final long favTime;
        public final Set<Long> readComicIds = new LinkedHashSet<>();
        public volatile long lastReadTime;

        Entry(long topicId, long favTime) {
            this.topicId = topicId;
            this.favTime = favTime;
        }
    }

    private static final Map<Long, Map<Long, Entry>> SHELVES = new ConcurrentHashMap<>();

    private Bookshelves() {
    }

    /** Replaces every shelf with the seed data (an array of user_id/topic_id/fav_time/... rows). */
    static synchronized void seed(Iterable<JsonElement> rows) {
        SHELVES.clear();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            Entry entry = new Entry(row.get("topic_id").getAsLong(), row.get("fav_time").getAsLong());
            if (row.has("read_comic_ids")) {
                for (JsonElement id : row.getAsJsonArray("read_comic_ids")) {
                    entry.readComicIds.add(id.getAsLong());
                }
            }
            entry.lastReadTime = row.has("last_read_time") ? row.get("last_read_time").getAsLong() : 0;
            shelf(row.get("user_id").getAsLong()).put(entry.topicId, entry);
        }
    }

    private static Map<Long, Entry> shelf(long userId) {
        return SHELVES.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    /** The user's followed topics, a copy. */
    public static synchronized List<Entry> list(long userId) {
        return new ArrayList<>(shelf(userId).values());
    }

    public static synchronized Entry get(long userId, long topicId) {
        return shelf(userId).get(topicId);
    }

    public static synchronized boolean contains(long userId, long topicId) {
        return shelf(userId).containsKey(topicId);
    }

    /** Follows the topic (keeps the first follow time when already followed). */
    public static synchronized void add(long userId, long topicId) {
        shelf(userId).computeIfAbsent(topicId, id -> new Entry(id, System.currentTimeMillis() / 1000L));
    }

    public static synchronized void remove(long userId, long topicId) {
        shelf(userId).remove(topicId);
    }

    /** Records that the user read the comic of a followed topic. */
    public static synchronized void markRead(long userId, long topicId, long comicId) {
        Entry entry = shelf(userId).get(topicId);
        if (entry != null) {
            entry.readComicIds.add(comicId);
            entry.lastReadTime = System.currentTimeMillis() / 1000L;
        }
    }
}
