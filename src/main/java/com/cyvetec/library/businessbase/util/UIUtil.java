package com.cyvetec.library.businessbase.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.ToastManager;
import com.cyvetec.library.base.utils.ScreenUtils;

/**
 * Resources, sizes, toasts and small view helpers on the application context.
 */
public class UIUtil {

    private static long lastClickTime = 0;

    private static Context context() {
        return Global.getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return context().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    /**
     * A drawable showing stateResId while the view is in the given state (e.g.
     * android.R.attr.state_selected), normalResId otherwise.
     */
    public static Drawable getStateDrawable(int normalResId, int stateResId, int state) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, getDrawable(stateResId));
        drawable.addState(new int[]{}, getDrawable(normalResId));
        return drawable;
    }

    /**
     * Whether the app bar itself can be dragged by touch (its behavior's drag callback). The app
     * bar must sit in a CoordinatorLayout.
     */
    public static void setAppBarDraggable(AppBarLayout appBarLayout, final boolean draggable) {
        if (appBarLayout == null
                || !(appBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior;
        if (params.getBehavior() instanceof AppBarLayout.Behavior) {
            behavior = (AppBarLayout.Behavior) params.getBehavior();
        } else {
            behavior = new AppBarLayout.Behavior();
            params.setBehavior(behavior);
        }
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBar) {
                return draggable;
            }
        });
    }

    /**
     * Whether the app bar collapses as the content scrolls: sets or clears the scroll flag of its
     * first child (the app bar scrolls nothing past a child without it), keeping its other flags.
     */
    public static void setAppBarCanScroll(AppBarLayout appBarLayout, boolean canScroll) {
        if (appBarLayout == null || appBarLayout.getChildCount() == 0) {
            return;
        }
        View child = appBarLayout.getChildAt(0);
        if (!(child.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) child.getLayoutParams();
        int flags = params.getScrollFlags();
        if (canScroll) {
            flags |= AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
        } else {
            flags &= ~AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
        }
        params.setScrollFlags(flags);
        child.setLayoutParams(params);
    }

    public static int getDimensionPixelSize(int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    public static float getDimension(int resId) {
        return context().getResources().getDimension(resId);
    }

    public static int getInteger(int resId) {
        return context().getResources().getInteger(resId);
    }

    /**
     * The colour of a "#RRGGBB" / "#AARRGGBB" string, or 0 (transparent) when it can't be read.
     */
    public static int parseColor(String color) {
        return parseColor(color, 0);
    }

    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * The colour with its alpha set to the fraction given (0 to 1).
     */
    public static int colorWithAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00FFFFFF) | (a << 24);
    }

    public static void showToast(String message) {
        ToastManager.show(message);
    }

    public static void showToast(String message, int duration) {
        ToastManager.show(message);
    }

    public static void showToast(int resId, int duration) {
        ToastManager.show(getString(resId));
    }

    public static void showToast(Context context, int resId) {
        ToastManager.show(getString(resId));
    }

    public static void showToast(Context context, String message) {
        ToastManager.show(message);
    }

    public static int dp2px(float dp) {
        return dp2px(context(), dp);
    }

    public static int dp2px(Context context, float dp) {
        Context ctx = context != null ? context : context();
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / getDensity() + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context().getResources().getDisplayMetrics());
    }

    public static float getDensity() {
        return context().getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi() {
        return context().getResources().getDisplayMetrics().densityDpi;
    }

    public static float getScaledDensity() {
        return context().getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setViewHeight(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    /** The width the view wants for its current content, measured without limits (0 for null). */
    public static int measureViewWidth(View view) {
        if (view == null) {
            return 0;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredWidth();
    }

    public static void setViewWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    public static void setViewSize(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public static void setPaddingTop(View view, int paddingTop) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setTopMargin(View view, int topMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = topMargin;
            view.requestLayout();
        }
    }

    public static void setRightMargin(View view, int rightMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = rightMargin;
            view.requestLayout();
        }
    }

    /**
     * Guards against double taps: true when at least interval ms passed since the last click it
     * let through.
     */
    public static synchronized boolean isValidClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static View inflate(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
        }
    }

    /**
     * Opens the app's page in the store; a no-op when no store app is installed.
     */
    public static void openAppStore(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("UIUtil", "no app store installed");
        }
    }

    /**
     * Puts the drawable beside the text: gravity 0 left, 1 top, 2 right, 3 bottom; null clears it.
     */
    public static void setCompoundDrawable(TextView view, Drawable drawable, int gravity) {
        if (view == null) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] d = new Drawable[4];
        if (gravity >= 0 && gravity < 4) {
            d[gravity] = drawable;
        }
        view.setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }

    /**
     * A rounded rectangle filled with fillColor, with a strokeWidth px border of strokeColor (none
     * for 0).
     */
    public static GradientDrawable createGradientDrawable(int fillColor, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** As above, with each corner's radii: {top-left x, y, top-right x, y, bottom-right x, y, bottom-left x, y}. */
    public static GradientDrawable createGradientDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = createGradientDrawable(fillColor, strokeColor, strokeWidth, 0f);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** The view's top-left corner on the screen, {x, y} ({0, 0} for null). */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static void setStrokeRoundBackground(View view, int fillColor, int strokeColor, int strokeWidth, float radius) {
        if (view != null) {
            view.setBackground(createGradientDrawable(fillColor, strokeColor, strokeWidth, radius));
        }
    }

    public static void setStrokeRoundBackground(View view, int fillColor, int strokeColor, int strokeWidth, int radius) {
        setStrokeRoundBackground(view, fillColor, strokeColor, strokeWidth, (float) radius);
    }

    /** Rounds the corners of the view's shape background (a GradientDrawable) to radius px. */
    public static void setRadius(View view, int radius) {
        if (view != null && view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setCornerRadius(radius);
        }
    }

    /** A rounded rectangle of fillColor with a 1 px border of strokeColor. */
    public static void setRoundRectBackground(View view, int fillColor, int strokeColor, float radius) {
        setStrokeRoundBackground(view, fillColor, strokeColor, 1, radius);
    }

    public static void setRoundBackground(View view, int color, float radius) {
        if (view != null) {
            view.setBackground(createGradientDrawable(color, color, 0, radius));
        }
    }

    public static void setRoundBackground(View view, int color, int radius) {
        setRoundBackground(view, color, (float) radius);
    }
}
