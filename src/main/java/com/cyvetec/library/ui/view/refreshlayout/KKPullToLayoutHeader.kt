package com.cyvetec.library.ui.view.refreshlayout

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyvetec.library.ui.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * The refresh header of KKPullToLoadLayout: an arrow that turns as the list is pulled and a title
 * telling the state. Subclasses change the arrow, the layout of the two (addView) and the
 * reaction to states.
 */
open class KKPullToLayoutHeader(context: Context) : FrameLayout(context), RefreshHeader {

    /** Share of the header height the content part takes, from the bottom. */
    protected val headerEndRate: Float = 1f

    protected val headerBackGroundColor: Int = R.color.base_refresh_header_bg

    protected val ivIndicate: ImageView = ImageView(context)

    protected val tvTitle: TextView = TextView(context).apply {
        textSize = 12f
        setTextColor(Color.GRAY)
        gravity = Gravity.CENTER
    }

    /** Shown when a refresh finishes well; the layout sets it. */
    var succeedTitle: String? = null

    private var added = false

    open fun getIndicateArrowImageResource(): Int = R.drawable.base_refresh_arrow

    /**
     * Lays the arrow and title out in a header width x height px.
     */
    open fun addView(width: Int, height: Int) {
        addView(ivIndicate, getIndicateLayoutParams(width, height))
        addView(tvTitle, getTitleLayoutParams(width, height))
        ivIndicate.setImageResource(getIndicateArrowImageResource())
        showIndicate()
    }

    protected fun getIndicateLayoutParams(width: Int, height: Int): LayoutParams {
        val size = height / 3
        return LayoutParams(size, size, Gravity.CENTER_HORIZONTAL or Gravity.TOP).apply {
            topMargin = height / 6
        }
    }

    protected fun getTitleLayoutParams(width: Int, height: Int): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).apply {
            bottomMargin = height / 8
        }

    protected fun showIndicate() {
        ivIndicate.visibility = View.VISIBLE
    }

    protected open fun resetView() {
        ivIndicate.rotation = 0f
        ivIndicate.setImageResource(getIndicateArrowImageResource())
        tvTitle.text = ""
        showIndicate()
    }

    override fun getView(): View = this

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        if (!added) {
            added = true
            addView(if (width > 0) width else resources.displayMetrics.widthPixels, height)
        }
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        ivIndicate.rotation = Math.min(percent, 1f) * 180f
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        tvTitle.text = context.getString(R.string.base_refresh_refreshing)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        tvTitle.text = if (success) succeedTitle ?: context.getString(R.string.base_refresh_done)
        else context.getString(R.string.base_refresh_failed)
        return 300
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> tvTitle.text = context.getString(R.string.base_refresh_pull)
            RefreshState.ReleaseToRefresh -> tvTitle.text = context.getString(R.string.base_refresh_release)
            RefreshState.None -> resetView()
            else -> {
            }
        }
    }
}
