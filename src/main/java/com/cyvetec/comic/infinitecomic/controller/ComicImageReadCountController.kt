/*
 * Counts the distinct comic images that have come into view and posts that count as
 * IMAGE_READ_CHANGE events. onCreate registers a scroll listener with the dispatch controller. On
 * each scroll, the listener compares the visible range with the one stored from the previous
 * scroll, so only items that entered past either edge are added. The same pass sets
 * isInComicBottom. onStop clears the counted set but keeps the stored range.
 */
package com.cyvetec.comic.infinitecomic.controller

import android.content.Context

import com.cyvetec.comic.infinitecomic.event.ActionEvent
import com.cyvetec.comic.infinitecomic.scroll.InfiniteScrollCallBackImpl
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo
import com.cyvetec.library.base.utils.LogUtils

/**
 * 用于记录漫画已读的张数
 */
class ComicImageReadCountController(context: Context) : BaseComicDetailController(context) {

    /**
     * The set size is the read count that gets posted. A set keeps no repeats, so an image that
     * scrolls back in from either edge is counted only once.
     */
    private val _readKey = mutableSetOf<String>()

    /**
     * Visible range from the previous valid scroll; each scroll compares its own range against it
     * to find newly entered items.
     */
    private var _lastVisiblePosition = 0

    private var _firstVisiblePosition = -1

    /**
     * True when the last valid scroll had no comic-image item in view.
     */
    var isInComicBottom: Boolean = false

    private var _hasTailItem: Boolean = false
        set(value) {
            if (value != field) {
                field = value
            }
        }

    override fun onCreate() {
        super.onCreate()
        featureAccess?.findDispatchController()?.registerScrollListener(createScrollListener())
    }

    private fun createScrollListener(): InfiniteScrollCallBackImpl {
        return object : InfiniteScrollCallBackImpl() {
            override fun onScrolled(info: ScrollInfo) {
                super.onScrolled(info)
                val firstVisiblePosition = info.firstVisibleItem
                val lastVisiblePosition = info.lastVisibleItem
                LogUtils.debug(TAG, "firstVisiblePosition：$firstVisiblePosition, lastVisiblePosition: $lastVisiblePosition")
                // An invalid or reversed range is ignored and does not update the stored range.
                if (firstVisiblePosition < 0 || lastVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) {
                    return
                }
                adapter ?: return
                val data = adapter?.getDataList() ?: return
                val oldSize = _readKey.size
                // 可见范围内没有漫画图片时视为处于漫画底部
                var inBottom = true
                var hasTailItems = false
                for (index in firstVisiblePosition..lastVisiblePosition) {
                    val viewItemData = data.getOrNull(index) ?: continue
                    // Per the comment above, items with position 101 are comic images; only these
                    // are counted and clear inBottom.
                    if (viewItemData.position == 101) {
                        viewItemData.run {
                            // The key is the item id plus the hash of its image info, or an empty
                            // suffix when there is none.
                            val key = "$itemId-${imageInfo?.hashCode() ?: ""}"
                            // Only indices outside the previous range are new. Example: previous
                            // range 3..5, now 4..7, so indices 6 and 7 are added; scrolling back
                            // to 1..4 adds 1 and 2.
                            if (index > _lastVisiblePosition) {
                                _readKey.add(key)
                            }
                            if (index < _firstVisiblePosition) {
                                _readKey.add(key)
                            }
                        }
                        inBottom = false
                    }
                    //尾图的位置
                    if (viewItemData.position in 900..920) {
                        hasTailItems = true
                    }
                }
                this@ComicImageReadCountController.isInComicBottom = inBottom
                this@ComicImageReadCountController._hasTailItem = hasTailItems
                // Stored after the loop so the next scroll compares against this one.
                this@ComicImageReadCountController._lastVisiblePosition = info.lastVisibleItem
                this@ComicImageReadCountController._firstVisiblePosition = info.firstVisibleItem
                val curSize = _readKey.size
                // The event is posted only when the set grew, and it carries the total since the
                // last reset.
                if (curSize != oldSize) {
                    LogUtils.debug(TAG, "上一次阅读：$oldSize, 当次阅读: $curSize")
                    ActionEvent(ActionEvent.Action.IMAGE_READ_CHANGE, context, curSize).post()
                }
            }
        }
    }

    /**
     * Only the set is cleared. Images still inside the stored range are not counted again until
     * they leave it and re-enter.
     */
    fun reset() {
        LogUtils.debug(TAG, "页面不可见，清除数据～")
        _readKey.clear()
    }

    override fun onStop() {
        super.onStop()
        reset()
    }

    companion object {
        private const val TAG = "ComicImageReadCountController"
    }
}
