package com.cyvetec.library.businessbase;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvetec.library.base.Global;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cookies the app sends with its requests and gives its web pages, kept across starts.
 */
public class CookieMgr {

    private static final String PREFS = "kk_cookies";
    private static final String KEY_USER = "uid";
    private static final String KEY_SESSION = "session";

    public static class CookieNameValue {
        public final String name;
        public final String value;

        public CookieNameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private static final CookieMgr INSTANCE = new CookieMgr();

    private final Map<String, String> cookies = new LinkedHashMap<>();
    private SharedPreferences prefs;

    public static CookieMgr getInstance() {
        return INSTANCE;
    }

    private synchronized void load(Context context) {
        if (prefs != null || context == null) {
            return;
        }
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                cookies.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * Sets the user's cookie to the signed-in user's id.
     */
    public synchronized void updateUserCookie(Context context, String userId) {
        load(context);
        cookies.put(KEY_USER, userId);
        if (prefs != null) {
            prefs.edit().putString(KEY_USER, userId).apply();
        }
    }

    /**
     * Keeps a cookie the server set (Set-Cookie), e.g. the session of a sign-in.
     */
    public synchronized void saveCookie(String name, String value) {
        load(Global.getContext());
        cookies.put(name, value);
        if (prefs != null) {
            prefs.edit().putString(name, value).apply();
        }
    }

    /**
     * The session cookie, or "" when there is none.
     */
    public synchronized String getSession() {
        load(Global.getContext());
        String session = cookies.get(KEY_SESSION);
        return session == null ? "" : session;
    }

    public synchronized List<CookieNameValue> getCookies() {
        load(Global.getContext());
        List<CookieNameValue> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            list.add(new CookieNameValue(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * Forgets every cookie, here and in the stored copy.
     */
    public synchronized void clear(Context context) {
        load(context);
        cookies.clear();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * The cookies as a Cookie header value: "name=value; name=value".
     */
    public synchronized String getCookieString() {
        load(Global.getContext());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
