// Stand-in for the maker's fork of a highlight-guide library (com.cyvetec.guideview): a helper that
// collects the views to highlight over a dimmed backdrop, each with the view explaining it, and
// the backdrop's look. Only the members the app calls. show() lays a dimmed overlay on the window with
// each explaining view centred above its highlighted view; a touch closes it.
package com.cyvetec.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvetec.guideview.style.CenterTopStyle;

import java.util.ArrayList;
import java.util.List;

public class GuideViewHelper {

    /** Hears the guide being closed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    /** One highlighted view and how it is drawn. */
    public static final class HighLight {
        public final View view;
        public final int layoutId;
        public final CenterTopStyle style;
        public final LightType lightType;
        public final int radius;

        HighLight(View view, int layoutId, CenterTopStyle style, LightType lightType, int radius) {
            this.view = view;
            this.layoutId = layoutId;
            this.style = style;
            this.lightType = lightType;
            this.radius = radius;
        }
    }

    private final Activity activity;
    private final List<HighLight> highLights = new ArrayList<>();
    private int borderWidth;
    private int borderColor;
    private boolean outsideTouchable;
    private int backgroundAlpha = 255;
    private int lightPadding;
    private DisplayMode displayMode = DisplayMode.OneByOne;
    private OnDismissListener onDismissListener;

    private GuideViewHelper(Activity activity) {
        this.activity = activity;
    }

    public static GuideViewHelper create(Activity activity) {
        return new GuideViewHelper(activity);
    }

    public GuideViewHelper addHighLight(View view, int layoutId, CenterTopStyle style, LightType lightType, int radius) {
        highLights.add(new HighLight(view, layoutId, style, lightType, radius));
        return this;
    }

    public GuideViewHelper setBorder(int width, int color) {
        this.borderWidth = width;
        this.borderColor = color;
        return this;
    }

    /** Touches outside the highlights close the guide. */
    public GuideViewHelper setOutsideTouchable() {
        this.outsideTouchable = true;
        return this;
    }

    public GuideViewHelper setBackgroundAlpha(int alpha) {
        this.backgroundAlpha = alpha;
        return this;
    }

    public GuideViewHelper setLightPadding(int padding) {
        this.lightPadding = padding;
        return this;
    }

    public GuideViewHelper setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        return this;
    }

    public GuideViewHelper setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /** Shows the guide over the activity's window; a touch on it closes it. */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(backgroundAlpha, 0, 0, 0));
        int[] at = new int[2];
        for (HighLight light : highLights) {
            View guide = light.style.view;
            guide.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            light.view.getLocationInWindow(at);
            guide.setTranslationX(at[0] + (light.view.getWidth() - guide.getMeasuredWidth()) / 2f + light.style.offsetX);
            guide.setTranslationY(at[1] - guide.getMeasuredHeight() - lightPadding / 2f + light.style.offsetY);
            overlay.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        overlay.setOnClickListener(v -> {
            decor.removeView(overlay);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
