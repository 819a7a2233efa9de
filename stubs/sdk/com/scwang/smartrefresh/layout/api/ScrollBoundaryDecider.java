// Stand-in for SmartRefreshLayout 1.x's ScrollBoundaryDecider (com.scwang.smartrefresh.layout.api):
// decides whether the content is at its start (a pull may refresh) or at its end (a pull may load).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {

    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
