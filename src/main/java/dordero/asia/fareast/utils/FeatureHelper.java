package dordero.asia.fareast.utils;

/**
 * Paths of the H5 feature pages, appended to the H5 host (WebUrlConfigManager.getH5Host()), as
 * the site's FAQ page lives under "normal/".
 */
public final class FeatureHelper {

    private FeatureHelper() {
    }

    public static String getFeedbackPath() {
        return "normal/feedback";
    }

    public static String getFreeCoinsPath() {
        return "normal/free_coins";
    }
}
