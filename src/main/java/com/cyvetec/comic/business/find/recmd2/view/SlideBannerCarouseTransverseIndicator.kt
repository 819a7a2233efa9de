/*
 * Draws a row of small dot views for a carousel, one dot per page. The selected dot is fully
 * opaque and the rest stay at 0.2 alpha. setIndicatorCount rebuilds the row and then selects a
 * dot. setCurrentIndicator dims the dot it last selected before lighting the new one.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.homefind.R

class SlideBannerCarouseTransverseIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet)
    : LinearLayout(context, attrs) {
    private var currentIndex: Int = 0
    companion object {
        private val itemSpacing = ResourcesUtils.dpToPx(4f)
        private val itemWidth = ResourcesUtils.dpToPx(4f)
        private val itemHeight = ResourcesUtils.dpToPx(4f)
        private val itemBackground = ResourcesUtils.getDrawable(R.drawable.slide_banner_carouse_transverse_indicator_item)
    }

    fun getRealWidth():Int{
       if (childCount == 0) return 0
       // Dots are 4dp wide, with 4dp gaps only between them. For example, three dots take 3*4 +
       // 2*4 = 20dp, converted to pixels.
       return itemWidth * childCount + itemSpacing * (childCount-1)
    }

    fun setCurrentIndicator(index: Int) {
        val goodIndex = index in 0..(childCount -1)
        if (!goodIndex) return
        // currentIndex survives removeAllViews, so after a rebuild it may point past the new
        // children. In that case getChildAt returns null and the safe call skips it.
        getChildAt(currentIndex)?.alpha = 0.2f
        getChildAt(index)?.alpha = 1f
        currentIndex = index
    }

    fun getCurrentIndicator() =
            currentIndex

    fun setIndicatorCount(count: Int, curIndex: Int) {
        removeAllViews()
        if (count <= 0) return
        addView(View(context).apply {
            background = itemBackground
            alpha = 0.2f
        }, LinearLayout.LayoutParams(itemWidth, itemHeight))

        // The first dot is added without a left margin, so this loop starts at 1. Each later dot
        // gets the spacing as its left margin.
        for (index in 1 .. (count - 1)){
            LinearLayout.LayoutParams(itemWidth, itemHeight).apply{
                leftMargin = itemSpacing
            }.also {
                addView(View(context).apply {
                    background = itemBackground
                    alpha = 0.2f
                },it)
            }
        }
        setCurrentIndicator(curIndex)
    }
}
