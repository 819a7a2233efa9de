/*
 * Wraps one key-value store, opened through KvManager by a fixed name in single-process mode, as
 * static getters and setters for app flags, timestamps and reading time. Each call looks the store
 * up again rather than holding it, and each write is followed at once by apply(). Reads fall back
 * to a fixed default when the key is absent.
 */
package com.cyvetec.storage.kv;

import android.content.Context;

import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.kv.api.IKvOperation;
import com.cyvetec.library.kv.api.KvMode;

public final class SharePrefUtil {

    /**
     * Every accessor except clear goes through this lookup, so all of them share one store name
     * and mode.
     */
    private static IKvOperation getKvOperation() {
        return KvManager.Companion.getKvOperation("com_cyvetec_comic_pref1_3Dwevn309845uf2", KvMode.SINGLE_PROCESS_MODE);
    }

    /**
     * The context is only null-checked; a null context makes clear do nothing.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        // The name and mode repeat getKvOperation's, so clear empties the same store the other
        // methods read and write.
        IKvOperation operation = KvManager.Companion.getKvOperation("com_cyvetec_comic_pref1_3Dwevn309845uf2", KvMode.SINGLE_PROCESS_MODE);
        operation.clear();
        operation.apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getKvOperation().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        getKvOperation().putBoolean(key, value).apply();
    }

    /**
     * The flag is only ever set to true here; because the read defaults to false, an empty store
     * reads as not yet reported.
     */
    public static void markDeviceLevelReported() {
        getKvOperation().putBoolean("device_level_reported", true).apply();
    }

    public static boolean isDeviceLevelReported() {
        return getKvOperation().getBoolean("device_level_reported", false);
    }

    // 弹出过首次提醒弹窗
    public static boolean isWelcomeDialogShown() {
        return getKvOperation().getBoolean("key_welcome_dialog", false);
    }

    public static void setWelcomeDialogShown() {
        getKvOperation().putBoolean("key_welcome_dialog", true).apply();
    }

    /**
     * 获取第一次日志启动时间
     */
    public static long getFirstOpenAppTime() {
        // The -1 default tells a time that was never stored apart from any real stored value.
        return getKvOperation().getLong("key_first_open_app_time", -1L);
    }

    /**
     * 设置第一次日志启动时间
     */
    public static void setFirstOpenAppTime(long time) {
        getKvOperation().putLong("key_first_open_app_time", time).apply();
    }

    /**
     * 阅读总时长
     */
    public static long getReadTotalTime() {
        return getKvOperation().getLong("key_read_total_time", 0L);
    }

    /**
     * 阅读总时长
     */
    public static void setReadTotalTime(long readTotalTime) {
        // The stored total is replaced, not added to, so callers must pass the full running total.
        getKvOperation().putLong("key_read_total_time", readTotalTime).apply();
    }

    /**
     * 获取首页关注icon 最后一次刷新的时间
     */
    public static long getHomeFavLastRefreshTime() {
        return getKvOperation().getLong("key_home_fav_last_refresh_time", 0L);
    }

    /**
     * 设置首页关注icon 最后刷新的时间
     */
    public static void setHomeFavLastRefreshTime(long time) {
        // Negative times are dropped, so setHomeFavLastRefreshTime(-5) leaves the earlier stored
        // time, or the 0 default, in place.
        if (time < 0) {
            return;
        }
        getKvOperation().putLong("key_home_fav_last_refresh_time", time).apply();
    }


}
