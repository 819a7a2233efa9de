/*
 * Shows up to four corner badges over a cover, one CornerView per corner, inflated from one
 * layout. Callers hide all corners first, then call showCorner once per badge. A numeric corner
 * type picks which view gets the image, colors, title and size.
 */
package com.cyvetec.user.bookshelf.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.base.utils.bindView
import com.cyvetec.library.ui.view.BaseFrameLayout

/**
 * Child views are bound lazily through bindView, which is why findViews and setAttrs have nothing
 * to do.
 */
class BookShelfCornerView(context: Context, attrs: AttributeSet?) : BaseFrameLayout(context, attrs) {
    private val leftTopView: CornerView by bindView(
        this,
        R.id.left_top
    )
    private val leftBottomView: CornerView by bindView(
        this,
        R.id.left_bottom
    )
    private val rightTopView: CornerView by bindView(
        this,
        R.id.right_top
    )
    private val rightBottomView: CornerView by bindView(
        this,
        R.id.right_bottom
    )

    companion object {
    }

    override fun layoutId(): Int {
        return R.layout.view_card_cover_corner
    }

    override fun findViews() {
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }

    fun hideAllCorners() {
        rightBottomView.visibility = View.GONE
        rightTopView.visibility = View.GONE
        leftBottomView.visibility = View.GONE
        leftTopView.visibility = View.GONE
    }

    /**
     * Makes only the chosen corner visible and leaves the others as they were, so stale badges
     * stay unless hideAllCorners ran first.
     */
    fun showCorner(
        cornerType: Int?, imageUrl: String?, colors: List<String>?,
        title: String?, fontColor: String?, size: Int, radius: Int
    ) {
        val view = findCornerView(cornerType)
        view?.visibility = View.VISIBLE
        view?.setData(imageUrl, colors, title, fontColor, size, radius)
    }

    /**
     * Types 1–4 map to right-top, right-bottom, left-top and left-bottom; null or any other value
     * gives null, and showCorner then does nothing.
     */
    private fun findCornerView(cornerType: Int?): CornerView? {
        return when (cornerType) {
            1 -> rightTopView
            2 -> rightBottomView
            3 -> leftTopView
            4 -> leftBottomView
            else -> null
        }
    }
}
