package dordero.asia.fareast.comic.manager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the form parameters of the signed API calls from key/value pairs given one after the
 * other ("type", "1", "token", "..."). A null value is sent as an empty string; a key without a
 * value is dropped.
 */
public class KKSignManager {

    private static final KKSignManager INSTANCE = new KKSignManager();

    public static KKSignManager getKkSignManager() {
        return INSTANCE;
    }

    public Map<String, String> requestParameter(String... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        if (pairs == null) {
            return params;
        }
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i] != null) {
                params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
            }
        }
        return params;
    }
}
