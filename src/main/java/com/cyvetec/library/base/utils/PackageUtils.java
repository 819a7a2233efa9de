package com.cyvetec.library.base.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.cyvetec.library.base.Global;

import java.security.MessageDigest;

/**
 * Installed-package helpers.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * The package's info, or null when it isn't installed.
     */
    public static PackageInfo getPackageInfo(String packageName) {
        try {
            return Global.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The MD5 (lower-case hex) of each signing certificate of the package; empty when unknown.
     */
    @SuppressWarnings("deprecation")
    public static String[] getSignatures(String packageName) {
        try {
            PackageInfo info = Global.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return new String[0];
            }
            String[] result = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                result[i] = md5(signatures[i].toByteArray());
            }
            return result;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * Whether a page must keep its window background instead of making it transparent: Android 8.0
     * refuses a translucent activity with a fixed orientation.
     */
    public static boolean keepWindowBackground() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    private static String md5(byte[] bytes) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
