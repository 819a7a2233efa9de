package com.cyvetec.library.businessbase.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.cyvetec.library.base.utils.ActivityUtils;

/**
 * The status bar of a page: its colour, hidden or shown.
 */
public class StatusBarUtil {

    /**
     * Draws the page under the status bar, coloured with color (0 for transparent).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void hideStatusBar(Context context) {
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the status bar again after hideStatusBar.
     */
    public static void applyStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The page's screen held upright: width, height and the status bar's height above it, in px. */
    public static DisplayArea getVerticalDisplayArea(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new DisplayArea(Math.min(metrics.widthPixels, metrics.heightPixels),
                Math.max(metrics.widthPixels, metrics.heightPixels), getStatusBarHeight(activity));
    }

    /** The page's screen turned sideways, where the page hides the status bar. */
    public static DisplayArea getHorizontalDisplayArea(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new DisplayArea(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels), 0);
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static class DisplayArea {
        final int width;
        final int height;
        final int statusBarHeight;

        DisplayArea(int width, int height, int statusBarHeight) {
            this.width = width;
            this.height = height;
            this.statusBarHeight = statusBarHeight;
        }
    }
}
