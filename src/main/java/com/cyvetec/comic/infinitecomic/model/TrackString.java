/*
 * Holds string parameters passed between components; create() is the only constructor path, and
 * each put returns the same instance so calls chain.
 */
package com.cyvetec.comic.infinitecomic.model;

import androidx.collection.ArrayMap;

/**
 * 用于通信公用数据
 */
public class TrackString {

    ArrayMap<String, String> params = new ArrayMap<>();
    public static String TOPIC_ID_KEY = "topic_id";

    public static TrackString create() {
        return new TrackString();
    }

    private TrackString() {
    }

    public TrackString putClass(Class clazz, String value) {
        // Keyed by the fully qualified class name, so reading it back needs get(clazz.getName()).
        String key = clazz.getName();
        params.put(key, value);
        return this;
    }

    public TrackString put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String get(String key) {
        return params.get(key);
    }
}
