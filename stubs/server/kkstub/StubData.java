// Part of the backend stand-in (see StubServer).
package kkstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's data: every *.json file of the data folder, by base name ("topics" for
 * topics.json). Route sets read it and keep their own changing state.
 */
public class StubData {

    private final Map<String, JsonElement> files = new HashMap<>();

    StubData(Path dir) throws IOException {
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : stream) {
                String name = file.getFileName().toString();
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    files.put(name.substring(0, name.length() - ".json".length()), JsonParser.parseReader(reader));
                }
            }
        }
    }

    public JsonObject object(String name) {
        JsonElement element = files.get(name);
        if (element == null || !element.isJsonObject()) {
            throw new IllegalStateException("data file " + name + ".json is missing or not an object");
        }
        return element.getAsJsonObject();
    }

    public JsonArray array(String name) {
        JsonElement element = files.get(name);
        if (element == null || !element.isJsonArray()) {
            throw new IllegalStateException("data file " + name + ".json is missing or not an array");
        }
        return element.getAsJsonArray();
    }

    /** The entry of an array file whose "id" is the given one; null when there is none. */
    public JsonObject byId(String name, long id) {
        for (JsonElement element : array(name)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("id") && item.get("id").getAsLong() == id) {
                return item;
            }
        }
        return null;
    }
}
