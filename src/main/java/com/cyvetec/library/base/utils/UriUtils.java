package com.cyvetec.library.base.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL query helpers that never throw on a malformed URL.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The URL with key=value added to its query (value encoded).
     */
    public static String appendQueryParameter(String url, String key, Object value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        try {
            return Uri.parse(url).buildUpon()
                    .appendQueryParameter(key, value == null ? "" : String.valueOf(value))
                    .build()
                    .toString();
        } catch (Exception e) {
            return url;
        }
    }

    public static String appendParameter(String url, String key, Object value) {
        return appendQueryParameter(url, key, value);
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getQueryParameter(String url, String key, String defaultValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getIntQueryParameter(String url, String key, int defaultValue) {
        String value = getQueryParameter(url, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
