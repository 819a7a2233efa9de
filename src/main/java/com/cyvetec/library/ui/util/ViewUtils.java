package com.cyvetec.library.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * View helpers: dp conversion, margins, drawables.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void setMarginLeft(View view, int margin, boolean requestLayout) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.leftMargin = margin;
            apply(view, params, requestLayout);
        }
    }

    public static void setMarginTop(View view, int margin, boolean requestLayout) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.topMargin = margin;
            apply(view, params, requestLayout);
        }
    }

    public static void setMarginRight(View view, int margin, boolean requestLayout) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.rightMargin = margin;
            apply(view, params, requestLayout);
        }
    }

    public static void setMarginBottom(View view, int margin, boolean requestLayout) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.bottomMargin = margin;
            apply(view, params, requestLayout);
        }
    }

    /**
     * Shows the drawable: as the image of an ImageView, else as the view's background.
     */
    public static void setDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static boolean isAttachedToWindow(View view) {
        return view != null && view.isAttachedToWindow();
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    private static void apply(View view, ViewGroup.MarginLayoutParams params, boolean requestLayout) {
        if (requestLayout) {
            view.setLayoutParams(params);
        }
    }
}
