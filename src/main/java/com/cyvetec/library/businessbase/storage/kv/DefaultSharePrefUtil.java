/*
 * Wraps the app's default SharedPreferences with static getters and setters for booleans, strings
 * and ints, plus a stored total launch count. Every method goes through getDefaultPrefs, which
 * fetches the preferences from Global.getContext() on first use and caches them in a static field
 * for all later calls.
 */
package com.cyvetec.library.businessbase.storage.kv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvetec.library.base.Global;

/**
 * 类描述：默认SharePreferences管理类，用户记录项目首选项
 */
@Deprecated
public class DefaultSharePrefUtil {
    private static SharedPreferences defaultPrefs;

    /**
     * Global.getContext() must already be usable when any method here is first called, since that
     * first call loads the cached instance.
     */
    private static final SharedPreferences getDefaultPrefs() {
        if (defaultPrefs == null) {
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(Global.getContext());
        }
        return defaultPrefs;
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getDefaultPrefs().getBoolean(key, defVal);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getString(String key, String def) {
        return getDefaultPrefs().getString(key, def);
    }

    /**
     * Unlike putInt, commit writes to disk synchronously on the calling thread; its success result
     * is not returned to the caller.
     */
    public static void commitInt(String key, int value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getInt(String key) {
        return getIntWithDefault(key, 0);
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        return getDefaultPrefs().getInt(key, defaultValue);
    }

    /**
     * The context is only checked for null, and a null context clears nothing; otherwise every key
     * in the default preferences is removed, including both launch counters.
     */
    public static void clearAll(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.clear();
        editor.apply();
    }

    // 总共启动计数
    public static void setTotalLaunchCount(int launcherCheckTimes) {
        getDefaultPrefs().edit().putInt("key_app_total_launch_count", launcherCheckTimes).apply();
    }

    public static int getTotalLaunchCount() {
        return getDefaultPrefs().getInt("key_app_total_launch_count", 0);
    }

    /**
     * Seeds the total from the value under app_launch_count_version only when the total is 0 or
     * negative; e.g. a total of 0 with a stored version of 7 makes the total 7, while a total of 3
     * is left unchanged.
     */
    public static void syncLaunchCount() {
        if (getTotalLaunchCount() <= 0) {
            setTotalLaunchCount(getLaunchCountVersion());
        }
    }

    public static int getLaunchCountVersion() {
        return DefaultSharePrefUtil.getInt("app_launch_count_version");
    }

    public static void setLaunchCountVersion(int version) {
        DefaultSharePrefUtil.putInt("app_launch_count_version", version);
    }
}
