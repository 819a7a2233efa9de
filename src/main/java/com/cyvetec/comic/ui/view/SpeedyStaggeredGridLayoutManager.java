package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvetec.auto.view.layoutmanager.KKBaseAutoLayoutManagerProxy;
import com.cyvetec.auto.view.layoutmanager.KKIAutoLayoutManager;

/**
 * Staggered grid whose smoothScrollToPosition runs faster than the default (a long result list
 * scrolls back to the top quickly). The reader's vertical list uses one span of it, with the
 * auto-read height proxy.
 */
public class SpeedyStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements KKIAutoLayoutManager {

    private KKBaseAutoLayoutManagerProxy layoutProxy;

    /** Milliseconds the smooth scroller takes per inch. */
    private static final float MILLISECONDS_PER_INCH = 10f;

    public SpeedyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Context context = recyclerView.getContext();
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public void setLayoutProxy(KKBaseAutoLayoutManagerProxy layoutProxy) {
        layoutProxy.setLayoutManager(this);
        this.layoutProxy = layoutProxy;
    }

    @Override
    public KKBaseAutoLayoutManagerProxy getLayoutProxy() {
        return layoutProxy;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (layoutProxy != null) {
            layoutProxy.setRecycler(recycler);
        }
        super.onLayoutChildren(recycler, state);
    }
}
