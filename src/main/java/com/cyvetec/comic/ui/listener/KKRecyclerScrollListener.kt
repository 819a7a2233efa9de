/*
 * Fires a one-shot load-more callback when a list that was scrolled downward comes to rest near
 * its end. onScrolled records the direction of the latest scroll, and onScrollStateChanged checks
 * it on entering idle. The trigger starts disarmed, is armed by setCanLoadMore(true), and is
 * disarmed again just before onLoadMore runs, so the caller must re-arm it after each load.
 */
package com.cyvetec.comic.ui.listener

import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils
import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil

open class KKRecyclerScrollListener(private val threshold: Int) :
    RecyclerView.OnScrollListener() {

    private var scrollingDown = false
    private var canLoadMore = false

    open fun onLoadMore() {}

    fun setCanLoadMore(loadMore: Boolean) {
        canLoadMore = loadMore
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!AopRecyclerViewUtil.isValid(recyclerView)) {
            return
        }
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (canLoadMore) {
                // 下拉加载更多逻辑 向下滚动时触发回调
                if (scrollingDown) {
                    val layoutManager = recyclerView.layoutManager
                    val visiblePosition = RecyclerViewUtils.findLastVisibleItemPosition(layoutManager)
                    val totalCount = layoutManager?.itemCount ?: 0
                    val childCount = layoutManager?.childCount ?: 0
                    // With 50 items and threshold 5, a last visible position of 45 or more
                    // triggers the load, while 44 does not.
                    if (totalCount > 0 && childCount > 0 && visiblePosition >= totalCount - threshold && totalCount >= childCount) {
                        canLoadMore = false
                        onLoadMore()
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!AopRecyclerViewUtil.isValid(recyclerView)) {
            return
        }
        super.onScrolled(recyclerView, dx, dy)
        // Only the latest delta counts, so a final upward nudge before the list stops blocks the
        // load.
        scrollingDown = dy > 0
    }
}
