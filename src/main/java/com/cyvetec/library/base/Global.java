package com.cyvetec.library.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Process-wide access to the application context, its package and the version the app reports.
 */
public class Global {

    private static Application application;
    private static int versionCode;
    private static String versionName;

    public static void init(Application app) {
        application = app;
    }

    public static void initVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    public static PackageManager getPackageManager() {
        return application.getPackageManager();
    }

    public static Object getSystemService(String name) {
        return application.getSystemService(name);
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }
}
