package com.cyvetec.android.arouter.facade.utils;

import com.cyvetec.android.arouter.exception.HandlerException;
import com.cyvetec.android.arouter.utils.TextUtils;

/**
 * Path rules of the route tables.
 */
public class RouteUtils {

    /**
     * The group of a path is its first segment: "/comic/app_status" is in group "comic".
     */
    public static String getGroupFromPath(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/") || path.indexOf('/', 1) <= 1) {
            throw new HandlerException("ARouter::Extract the group failed, the path must start with '/' and contain at least two '/': " + path);
        }
        return path.substring(1, path.indexOf('/', 1));
    }

    /**
     * A page can be routed both as an activity and as a fragment under one path; the fragment's
     * route is kept under this key, which stays in the same group.
     */
    public static String generateFragmentPath(String path) {
        return path + "/fragment";
    }
}
