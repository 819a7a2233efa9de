// Stand-in for SmartRefreshLayout 1.x's ScrollBoundaryDeciderAdapter (com.scwang.smartrefresh.layout.impl):
// the default boundary decider. The layout hands it the touch point (mActionEvent, in the content's
// coordinates) and whether loading is allowed on content too short to scroll; subclasses override
// canRefresh / canLoadMore.
package com.scwang.smartrefresh.layout.impl;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {

    /** Where the current gesture went down, in the content's coordinates; null before any touch. */
    public PointF mActionEvent;

    public boolean mEnableLoadMoreWhenContentNotFull = true;

    @Override
    public boolean canRefresh(View content) {
        return SmartUtil.canRefresh(content, mActionEvent);
    }

    @Override
    public boolean canLoadMore(View content) {
        return SmartUtil.canLoadMore(content, mActionEvent, mEnableLoadMoreWhenContentNotFull);
    }
}
