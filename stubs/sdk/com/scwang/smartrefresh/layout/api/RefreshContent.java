// Stand-in for SmartRefreshLayout 1.x's RefreshContent (com.scwang.smartrefresh.layout.api): the content
// view of the layout together with the decider that says whether it may be pulled.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {

    @NonNull
    View getView();

    boolean canRefresh();

    boolean canLoadMore();
}
