package com.cyvetec.library.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cyvetec.library.base.Global;

/**
 * Resources of the application context, and dp/px conversion on its display density.
 */
public class ResourcesUtils {

    private static Resources resources() {
        return Global.getContext().getResources();
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return resources().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Global.getContext(), resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context != null ? context : Global.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Global.getContext(), resId);
    }

    public static Drawable getDrawable(int resId, Context context) {
        return ContextCompat.getDrawable(context != null ? context : Global.getContext(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return resources().getDimensionPixelSize(resId);
    }

    public static float getDimension(int resId) {
        return resources().getDimension(resId);
    }

    public static int dp2px(float dp) {
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Number dp) {
        return dp2px(dp.floatValue());
    }

    public static float dpToPxF(float dp) {
        return dp * resources().getDisplayMetrics().density;
    }

    public static int px2dp(float px) {
        return (int) (px / resources().getDisplayMetrics().density + 0.5f);
    }
}
