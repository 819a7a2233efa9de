// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The reader's read-progress upload (ComicInfiniteInterface.uploadComicRead): the app sends the
 * chapter read records it saved (ComicReadModel rows as JSON in "view_rate") when a chapter has been
 * read far enough. Each record of a known chapter marks that chapter read in the signed-in user's
 * bookshelf, where the topic page's continue label, the reader's catalogue and the shelf read it.
 * A guest's records are taken without being kept: nothing on this server shows a guest's reads.
 */
public class ReaderProgressRoutes implements RouteSet {

    @Override
    public void register(StubServer server, StubData data) {
        // DordeRoInfiniteAPIRestClient.uploadComicRead2(token, view_rate), form-encoded
        server.post("/v2/comic/report_view", req -> reportView(req, data));
    }

    private static Object reportView(ApiRequest req, StubData data) throws ApiException {
        JsonElement records;
        try {
            records = JsonParser.parseString(req.requireParam("view_rate"));
        } catch (RuntimeException e) {
            throw new ApiException(400, "bad view_rate");
        }
        if (!records.isJsonArray()) {
            throw new ApiException(400, "view_rate is no list");
        }
        long userId = Sessions.userId(req);
        for (JsonElement element : records.getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            JsonObject comic = data.byId("comics", record.has("comicId") ? record.get("comicId").getAsLong() : -1);
            if (comic != null && userId > 0) {
                Bookshelves.markRead(userId, comic.get("topic_id").getAsLong(), comic.get("id").getAsLong());
            }
        }
        return new JsonObject();
    }
}
