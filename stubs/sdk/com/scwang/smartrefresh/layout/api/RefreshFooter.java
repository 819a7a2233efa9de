// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout.api): the view
// shown below the content while it is pulled up and loads more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Told whether all data is loaded; returns whether the footer shows that itself. */
    boolean setNoMoreData(boolean noMoreData);
}
