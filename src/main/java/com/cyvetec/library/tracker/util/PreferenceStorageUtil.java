/*
 * Keeps one key-value store, opened once in the static block under PREFERENCES_NAME in
 * single-process mode, and offers typed static setters and getters over it. Each setValue overload
 * returns without writing when the key is null or empty. The two-argument getters return their
 * default for such a key without reading the store. The one-argument boolean, int, long and float
 * getters delegate with false, 0 or 0f as the default, and the key constants name the entries
 * tracker code reads and writes.
 */
package com.cyvetec.library.tracker.util;

import android.text.TextUtils;

import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.kv.api.IKvOperation;
import com.cyvetec.library.kv.api.KvMode;

/**
 * PackageName：com.cyvetec.library.tracker.util
 * Desc：键值存储封装
 */

public class PreferenceStorageUtil {
    /**
     * Assigned only in the static block, so every setter and getter works on the same store
     * instance.
     */
    private static IKvOperation kvOperation;

    /**
     * Passed to KvManager as the store name; changing it opens a different store, so values
     * written under the old name are no longer read.
     */
    public static final String PREFERENCES_NAME = "com_cyvetec_comic_android";
    /**
     * Keys are plain strings within one store, so two constants with the same text would read and
     * write the same entry.
     */
    public static final String KEY_APP_LAUNCH_TIME = "key_app_launch_time";
    public static final String KEY_VERSION_CODE = "key_version_code";
    public static final String KEY_TRACK_VIEWER_OPEN = "key_track_viewer_open";
    public static final String KEY_LAST_TRACK_EVENT_TIME = "key_last_track_event_time";
    public static final String KEY_TRACK_UUID = "key_track_uuid";
    public static final String KEY_TRACK_SAMPLING_ENABLE = "key_track_sampling_enable";
    public static final String KEY_KUMODEL_HOLDER_RECORD_CONSOLE_ENABLE = "key_kumodel_holder_record_console_enable";

    public static final String KEY_OPEN_APP_DATE_TIME = "kk_open_app_date_time";
    public static final String KEY_START_APP = "kk_track_start_app_time";
    public static final String KEY_END_APP = "kk_track_end_app_time";

    static {
        // Runs once when the class is first used, before any static method body, so kvOperation is
        // set whenever a setter or getter runs.
        kvOperation = KvManager.Companion.getKvOperation(PREFERENCES_NAME, KvMode.SINGLE_PROCESS_MODE);
    }

    public static void setValue(String key, boolean value) {
        // TextUtils.isEmpty is true for both null and "", so a null key returns silently and
        // nothing is written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        kvOperation.putBoolean(key, value).apply();
    }

    public static void setValue(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        kvOperation.putInt(key, value).apply();
    }

    public static void setValue(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        kvOperation.putLong(key, value).apply();
    }

    public static void setValue(String key, float value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        kvOperation.putFloat(key, value).apply();
    }

    /**
     * Only the key is checked; the value, null included, is handed to putString as given.
     */
    public static void setValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        kvOperation.putString(key, value).apply();
    }

    public static boolean getBooleanValue(String key) {
        // Example: getBooleanValue(KEY_TRACK_VIEWER_OPEN) becomes
        // getBooleanValue(KEY_TRACK_VIEWER_OPEN, false), so an entry that was never written reads
        // as false.
        return getBooleanValue(key, false);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return kvOperation.getBoolean(key, defaultValue);
    }

    public static int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public static int getIntValue(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return kvOperation.getInt(key, defaultValue);
    }

    public static long getLongValue(String key) {
        // The int literal 0 widens to 0L to match the long overload.
        return getLongValue(key, 0);
    }

    public static long getLongValue(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return kvOperation.getLong(key, defaultValue);
    }

    public static float getFloatValue(String key) {
        return getFloatValue(key, 0f);
    }

    public static float getFloatValue(String key, float defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return kvOperation.getFloat(key, defaultValue);
    }

    public static String getStringValue(String key) {
        // Passes null as the default straight to the store, rather than delegating to the
        // two-argument overload as the other one-argument getters do.
        return kvOperation.getString(key, null);
    }

    public static String getStringValue(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return kvOperation.getString(key, defaultValue);
    }

}
