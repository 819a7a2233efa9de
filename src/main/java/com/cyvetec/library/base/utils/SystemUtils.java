package com.cyvetec.library.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.cyvetec.library.base.Global;

import java.util.UUID;

/**
 * Facts about the device and the system the app runs on.
 */
public final class SystemUtils {

    private static final String KV_NAME = "kk_system_utils";
    private static final String KEY_UUID = "system_uuid";

    private SystemUtils() {
    }

    /**
     * "brand model, Android release (API level)".
     */
    public static String getSystemInfo() {
        return Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The hardware serial number when the system gives it to the app, else "".
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        String serial;
        try {
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            serial = Build.SERIAL;
        }
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            return "";
        }
        return serial;
    }

    /**
     * A random id made on first use and kept for this installation.
     */
    public static String getSystemUuid() {
        android.content.SharedPreferences preferences =
                Global.getContext().getSharedPreferences(KV_NAME, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * The device's advertising id. Without Google Play services the id the system settings hold
     * for advertising ("advertising_id"), else "".
     */
    public static String getAdvertisingId() {
        try {
            String id = Settings.Secure.getString(Global.getContext().getContentResolver(), "advertising_id");
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
