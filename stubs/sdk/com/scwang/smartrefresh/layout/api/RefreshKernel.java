// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (com.scwang.smartrefresh.layout.api): the handle a
// header or footer gets in onInitialized to move the layout's spinner (the pull offset) itself.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {

    /** Moves the pull offset to spinner px (positive: header side, negative: footer side). */
    @NonNull
    RefreshKernel moveSpinner(int spinner, boolean isDragging);
}
