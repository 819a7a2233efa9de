// Stand-in for SmartRefreshLayout 1.x's RefreshContentWrapper (com.scwang.smartrefresh.layout.impl): holds
// the layout's content view and asks the boundary decider (the default adapter unless one is set)
// whether it may be pulled.
package com.scwang.smartrefresh.layout.impl;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class RefreshContentWrapper implements RefreshContent {

    private final View mContentView;
    private ScrollBoundaryDecider mBoundaryDecider = new ScrollBoundaryDeciderAdapter();

    public RefreshContentWrapper(@NonNull View view) {
        mContentView = view;
    }

    @NonNull
    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public boolean canRefresh() {
        return mBoundaryDecider.canRefresh(mContentView);
    }

    @Override
    public boolean canLoadMore() {
        return mBoundaryDecider.canLoadMore(mContentView);
    }

    public void setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        mBoundaryDecider = decider != null ? decider : new ScrollBoundaryDeciderAdapter();
    }

    /** Passes the gesture's down point (content coordinates) and the not-full rule to an adapter decider. */
    public void setActionEvent(PointF downPoint, boolean loadMoreWhenContentNotFull) {
        if (mBoundaryDecider instanceof ScrollBoundaryDeciderAdapter) {
            ScrollBoundaryDeciderAdapter adapter = (ScrollBoundaryDeciderAdapter) mBoundaryDecider;
            adapter.mActionEvent = downPoint;
            adapter.mEnableLoadMoreWhenContentNotFull = loadMoreWhenContentNotFull;
        }
    }
}
