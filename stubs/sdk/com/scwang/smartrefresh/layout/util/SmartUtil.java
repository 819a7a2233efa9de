// Stand-in for SmartRefreshLayout 1.x's SmartUtil (com.scwang.smartrefresh.layout.util): view helpers
// the layout and the boundary deciders use to tell whether the touched content can still scroll.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

import java.util.ArrayDeque;

public class SmartUtil {

    /** True for views that scroll their own content (lists, scroll views, web views, nested scrollers). */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild;
    }

    /**
     * True when the content under the touch point cannot scroll further up, so a pull down may
     * refresh. touch is in targetView's coordinates (null: only targetView itself is asked).
     */
    public static boolean canRefresh(View targetView, PointF touch) {
        if (targetView.canScrollVertically(-1) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (targetView instanceof ViewGroup && touch != null && !isScrollableView(targetView)) {
            ViewGroup group = (ViewGroup) targetView;
            PointF point = new PointF();
            for (int i = group.getChildCount(); i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isTransformedTouchPointInView(group, child, touch.x, touch.y, point)) {
                    touch.offset(point.x, point.y);
                    boolean can = canRefresh(child, touch);
                    touch.offset(-point.x, -point.y);
                    return can;
                }
            }
        }
        return true;
    }

    /**
     * True when the content under the touch point cannot scroll further down, so a pull up may load
     * more. Content too short to scroll at all counts only when contentNotFull loading is allowed.
     */
    public static boolean canLoadMore(View targetView, PointF touch, boolean loadMoreWhenContentNotFull) {
        if (targetView.canScrollVertically(1) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (targetView instanceof ViewGroup && touch != null && !isScrollableView(targetView)) {
            ViewGroup group = (ViewGroup) targetView;
            PointF point = new PointF();
            for (int i = group.getChildCount(); i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isTransformedTouchPointInView(group, child, touch.x, touch.y, point)) {
                    touch.offset(point.x, point.y);
                    boolean can = canLoadMore(child, touch, loadMoreWhenContentNotFull);
                    touch.offset(-point.x, -point.y);
                    return can;
                }
            }
        }
        return loadMoreWhenContentNotFull || targetView.canScrollVertically(-1);
    }

    /** Whether (x, y) in group's coordinates falls on the visible child; outOffset gets the shift into the child's coordinates. */
    public static boolean isTransformedTouchPointInView(View group, View child, float x, float y, PointF outOffset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float localX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
        float localY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
        boolean inView = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (inView && outOffset != null) {
            outOffset.set(localX - x, localY - y);
        }
        return inView;
    }

    /**
     * The view that scrolls the content: the content itself when it scrolls, else the first
     * scrolling view inside it that is on screen (a pager's shown page's list), or null.
     */
    public static View findShownScrollableView(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                continue;
            }
            if (isScrollableView(view)) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                queue.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
