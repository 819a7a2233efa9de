package com.cyvetec.android.arouter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvetec.android.arouter.launcher.ARouter;

/**
 * Tells whether the installed version differs from the one whose route map is cached.
 */
public class PackageUtils {
    private static final String SP_AROUTER_CACHE = "SP_AROUTER_CACHE";
    private static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
    private static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ARouter.logger.error("ARouter::", "Get package info error: " + e.getMessage());
            return null;
        }
    }

    /**
     * True when the version name or code differs from the stored one, or when there is no
     * package info.
     */
    public static boolean isNewVersion(Context context, PackageInfo packageInfo) {
        if (packageInfo == null) {
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_AROUTER_CACHE, Context.MODE_PRIVATE);
        String versionName = String.valueOf(packageInfo.versionName);
        return !versionName.equals(sp.getString(LAST_VERSION_NAME, null))
                || packageInfo.getLongVersionCode() != sp.getLong(LAST_VERSION_CODE, -1);
    }

    public static void updateVersion(Context context, PackageInfo packageInfo) {
        if (packageInfo == null) {
            return;
        }
        context.getSharedPreferences(SP_AROUTER_CACHE, Context.MODE_PRIVATE).edit()
                .putString(LAST_VERSION_NAME, String.valueOf(packageInfo.versionName))
                .putLong(LAST_VERSION_CODE, packageInfo.getLongVersionCode())
                .apply();
    }
}
