package com.cyvetec.library.businessbase.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the life of the process (flags such as "first load done").
 */
public class GlobalMemoryCache {

    private static final GlobalMemoryCache INSTANCE = new GlobalMemoryCache();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static GlobalMemoryCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = key == null ? null : values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }
}
