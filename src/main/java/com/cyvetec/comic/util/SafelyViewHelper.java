package com.cyvetec.comic.util;

import android.view.View;

/**
 * View property setters that skip a null view and values that are not finite numbers (a division
 * by a zero height gives NaN), which the view would otherwise keep.
 */
public final class SafelyViewHelper {

    private SafelyViewHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        if (view == null || Float.isNaN(alpha) || Float.isInfinite(alpha)) {
            return;
        }
        view.setAlpha(alpha);
    }

    public static void setTranslationY(View view, float translationY) {
        if (view == null || Float.isNaN(translationY) || Float.isInfinite(translationY)) {
            return;
        }
        view.setTranslationY(translationY);
    }
}
