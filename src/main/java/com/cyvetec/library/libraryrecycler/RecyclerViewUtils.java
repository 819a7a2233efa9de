package com.cyvetec.library.libraryrecycler;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView helpers that work with every kind of layout manager.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * The app's list defaults: item changes redraw in place, without the cross-fade animation.
     */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Position of the first visible item; RecyclerView.NO_POSITION when none shows.
     */
    public static int findFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int min = RecyclerView.NO_POSITION;
            for (int position : positions) {
                if (position != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || position < min)) {
                    min = position;
                }
            }
            return min;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Position of the last visible item; RecyclerView.NO_POSITION when none shows.
     */
    public static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }

    public static boolean isEmpty(RecyclerView.Adapter<?> adapter) {
        return adapter == null || adapter.getItemCount() == 0;
    }

    /**
     * Scrolls smoothly to the position; from far away it first jumps near it, so the animation
     * stays short.
     */
    public static void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, int position) {
        if (recyclerView == null) {
            return;
        }
        int first = findFirstVisibleItemPosition(layoutManager);
        int near = 10;
        if (first != RecyclerView.NO_POSITION && Math.abs(first - position) > near) {
            recyclerView.scrollToPosition(position > first ? position - near : position + near);
        }
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * For a list inside a scrolling parent (a pager): while a finger is on the list, the parents
     * leave the gesture to it.
     */
    public static RecyclerView.OnItemTouchListener getItemTouchListener() {
        return new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getActionMasked();
                ViewParent parent = rv.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(
                            action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
                }
                return false;
            }
        };
    }
}
