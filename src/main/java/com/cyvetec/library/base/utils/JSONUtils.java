package com.cyvetec.library.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * org.json helpers.
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    /**
     * A new object with the same top-level entries (values are shared).
     */
    public static JSONObject copy(JSONObject source) {
        JSONObject copy = new JSONObject();
        merge(copy, source);
        return copy;
    }

    /**
     * Puts every entry of source into target, replacing entries of the same name.
     */
    public static void merge(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException e) {
                // a NaN or infinite number can't be put; it is left out
            }
        }
    }
}
