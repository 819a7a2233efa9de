/*
 * Maps adapter items from startPosition onward to known image heights, at list index position
 * minus startPosition, and answers scroll and item offset queries from prefix sums. sumHeightMap
 * caches, per index k, the height of items 0 to k-1, with 0 read as not computed, so every list
 * change must clear or invalidate it. placeholderAdded allows one placeholder at a time.
 */
package com.cyvetec.auto.view.layoutmanager

import android.util.SparseIntArray
import com.cyvetec.auto.data.KKAutoImageViewInfo
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils
import com.cyvetec.utils.BaseClient

class AutoLayoutManagerProxyA : KKBaseAutoLayoutManagerProxy() {
    /**
     * Indexed by position minus startPosition; only height is read here.
     */
    private val viewSizeInfoList: MutableList<KKAutoImageViewInfo> by lazy { mutableListOf<KKAutoImageViewInfo>() }

    //be cache the sum heights
    private val sumHeightMap: SparseIntArray by lazy { SparseIntArray() }
    /**
     * Set by insertItem so that only one placeholder is inserted until removeItem or setItems resets it.
     */
    private var placeholderAdded = false

    /**
     * Scroll distance from the list's first item: 0 when the first visible item precedes
     * startPosition, -1 for no children, no recycler, an item past the list or any exception.
     * Heights 100, 200, 50, startPosition 2, item 3 at top -40 give 100 - (-40) = 140.
     */
    override fun getFirstVisibleOffset(): Int {
        if (layoutManager?.childCount == 0 || recycler == null) {
            return -1
        }
        return try {
            val currFirstVisiblePos = RecyclerViewUtils.findFirstVisibleItemPosition(layoutManager)

            if (currFirstVisiblePos < startPosition) {
                return 0
            }
            if (currFirstVisiblePos >= startPosition + viewSizeInfoList.size) {
                return -1
            }

            getSumHeight(currFirstVisiblePos - startPosition) - (layoutManager?.findViewByPosition(currFirstVisiblePos)?.top
                    ?: 0)
        } catch (e: Exception) {
            -1
        }
    }

    override fun getItemHeight(position: Int): Int {
        if (layoutManager?.childCount == 0) {
            return 0
        }
        return if (position >= startPosition && position - startPosition < viewSizeInfoList.size) {
            viewSizeInfoList[position - startPosition].height
        } else {
            0
        }
    }

    override fun getItemOffset(position: Int): Int {
        if (layoutManager?.childCount == 0) {
            return -1
        }
        return if (position >= startPosition && position - startPosition < viewSizeInfoList.size) {
            getSumHeight(position - startPosition)
        } else {
            -1
        }
    }

    override fun measureItem(position: Int): ComicItemHeightData {
        val comicItemHeightData = ComicItemHeightData()
        measureItemInto(position, comicItemHeightData)
        return comicItemHeightData
    }

    fun setItems(infos: List<KKAutoImageViewInfo>) {
        placeholderAdded = false
        sumHeightMap.clear()
        viewSizeInfoList.clear()
        viewSizeInfoList.addAll(infos)
    }

    /**
     * Zeroes, rather than removes, every cached key at or after the list index of position, so
     * later sums are rebuilt.
     */
    fun invalidateHeightCache(position: Int) {
        val records = sumHeightMap.size()
        for (i in 0 until records) {
            val key = sumHeightMap.keyAt(i)
            val value = sumHeightMap.valueAt(i)
            if (key >= (position - startPosition)) {
                sumHeightMap.put(key, 0)
            }
        }
    }

    fun clearHeightAt(position: Int) {
        sumHeightMap.put(position - startPosition, 0)
    }

    fun clearHeightCache() {
        sumHeightMap.clear()
    }

    /**
     * 为插入图片占位
     */
    fun insertItem(position: Int, height: Int): Pair<Int, Int>? {
        // position is a list index, and appending at the end is rejected. With heights 100, 200,
        // insertItem(1, 80) gives 100, 80, 200 and returns (100, 80).
        if (position < 0 || position >= viewSizeInfoList.size) return null
        if (!placeholderAdded) {
            viewSizeInfoList.add(position, KKAutoImageViewInfo(BaseClient.getScreenWidth(), height))
            invalidateHeightCache(position + startPosition)
            placeholderAdded = true
        }
        return Pair(getSumHeight(position), height)
    }

    /**
     * 去除图片占位
     */
    fun removeItem(position: Int) {
        if (position < 0 || position >= viewSizeInfoList.size) return
        // Removes whatever entry sits at position once a placeholder is recorded.
        if (placeholderAdded) {
            viewSizeInfoList.removeAt(position)
            invalidateHeightCache(position + startPosition)
            placeholderAdded = false
        }
    }

    /**
     * get the value of the sum from the start position to the target position in sumHeightMap ,if it has saved it
     * will be quickly return by cache
     * @return the total height from 0 to value position
     */
    fun getSumHeight(integer: Int): Int {
        if (integer == 0) {
            return 0
        }
        // Rebuilds every unset prefix up to integer in one pass and fills only zero entries;
        // heights 100, 200 give key 1 = 100 and key 2 = 300. All-zero heights are recomputed on
        // every call.
        if (sumHeightMap.get(integer) == 0 && integer > 0) {
            var sumHeight = 0
            for (index in 0 until integer) {
                sumHeight += viewSizeInfoList[index].height
                if (sumHeightMap.get(index + 1) == 0) {
                    sumHeightMap.put(index + 1, sumHeight)
                }
            }
        }
        return sumHeightMap.get(integer)
    }
}
