/*
 * A SmartRefreshLayout turned on its side, so its pull-up footer is revealed by swiping left past
 * the end of horizontal content. The whole layout is rotated -90° and each child +90°. onLayout
 * first swaps the layout's own width and height so the rotated box covers the original bounds,
 * then places the content and footer inside that frame. onMeasure replaces the library's measuring
 * and maps the footer's pull-direction size onto its width. dispatchTouchEvent stops ancestors
 * from stealing leftward swipes, and ScrollBoundaryHorizontal decides when the content has reached
 * its end.
 */
package com.dordero.asia.fareast.common.ui.seemorehorizontal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.base.utils.ResourcesUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.DimensionStatus
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

class SeeMoreHorizontalLayout constructor(
    context: Context, attrs: AttributeSet?
) : SmartRefreshLayout(context, attrs) {

    private var downX = 0f
    private var downY = 0f
    /**
     * True only while onLayout re-enters itself through super.layout, which selects the branch
     * that positions the children.
     */
    var mIsInLayout = false

    init {
        // Refresh is off, and loading starts only from a pull past the trigger, not automatically
        // at the end of the content.
        setEnableRefresh(false)
        setEnableLoadMore(true)
        setEnableAutoLoadMore(false)
        setScrollBoundaryDecider(ScrollBoundaryHorizontal())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Rotating counter-clockwise turns the layout's bottom edge, where the footer sits, to
        // face right on screen; onLayout rotates the children back.
        rotation = -90f
        // A footer declared in XML is kept; otherwise a SeeMoreFooter is added in code.
        if (mRefreshFooter == null) {
            initRefreshFooter()
        }
    }

    private fun initRefreshFooter() {
        val view = SeeMoreFooter(context)
        // The 88dp becomes the footer's layout width, which measureFooter reads as its
        // pull-direction size; -1 makes its height MATCH_PARENT.
        setRefreshFooter(view, ResourcesUtils.dpToPx(88), -1)
        (view.layoutParams as? MarginLayoutParams)?.run {
            // After rotation this left margin becomes the gap between the end of the content and
            // the footer.
            leftMargin = ResourcesUtils.dpToPx(4)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Specs arrive in the unrotated on-screen size, and the content is measured at that size.
        // The footer gets the exact size passed in, or the content's measured size where the
        // parent was not exact, and the layout takes the same size.
        measureContent(widthMeasureSpec, heightMeasureSpec)
        val contentView = mRefreshContent.view
        measureFooter(
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) widthMeasureSpec else
                MeasureSpec.makeMeasureSpec(
                    contentView.measuredWidth, MeasureSpec.EXACTLY
                ), if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec else
                MeasureSpec.makeMeasureSpec(
                    contentView.measuredHeight, MeasureSpec.EXACTLY
                )
        )
        super.setMeasuredDimension(
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(
                widthMeasureSpec
            ) else contentView.measuredWidth,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(
                heightMeasureSpec
            ) else contentView.measuredHeight
        )
    }

    private fun measureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentView = mRefreshContent.view
        val lp = contentView.layoutParams
        val params =
            if (lp is MarginLayoutParams) lp else DEFAULT_PARAMS
        val widthSpec = getChildMeasureSpec(
            widthMeasureSpec,
            paddingLeft + paddingRight + params.leftMargin + params.rightMargin,
            lp.width
        )
        val heightSpec = getChildMeasureSpec(
            heightMeasureSpec,
            paddingTop + paddingBottom + params.topMargin + params.bottomMargin,
            lp.height
        )
        contentView.measure(widthSpec, heightSpec)
    }

    private fun measureFooter(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val footerView = mRefreshFooter.view
        val lp = footerView.layoutParams
        val params =
            if (lp is MarginLayoutParams) lp else DEFAULT_PARAMS
        // footerHeightSpec holds a pixel size along the footer's width, not a MeasureSpec; -1
        // marks a footer that has already been measured.
        var footerHeightSpec = mFooterHeight
        // Despite its name, this spec comes from the parent's height and lp.height and is always
        // passed as the footer's height spec.
        val footerWidthSpec = getChildMeasureSpec(
            heightMeasureSpec,
            params.topMargin + params.bottomMargin,
            lp.height
        )
        // Layout params may decide the size only while the status ranks below XmlLayoutUnNotify.
        if (mFooterHeightStatus.ordinal < DimensionStatus.XmlLayoutUnNotify.ordinal) {
            if (lp.width > 0) {
                // Example: lp.width 176 with leftMargin 8 gives 184. The final measure below
                // subtracts the margin again and measures the footer EXACTLY at 176.
                footerHeightSpec = lp.width + params.leftMargin + params.rightMargin
                if (mFooterHeightStatus.canReplaceWith(DimensionStatus.XmlExactUnNotify)) {
                    mFooterHeightStatus = DimensionStatus.XmlExactUnNotify
                    mFooterHeight = footerHeightSpec
                }
            } else if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The wrap width is measured unless a MatchLayout footer has already been
                // notified.
                if (mRefreshFooter.spinnerStyle != SpinnerStyle.MatchLayout || !mFooterHeightStatus.notified) {
                    val width = max(
                        0, MeasureSpec.getSize(
                            widthMeasureSpec
                        ) - params.leftMargin - params.rightMargin
                    )
                    val spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                    footerView.measure(spec, footerWidthSpec)
                    val measuredWidth = footerView.measuredWidth
                    if (measuredWidth > 0) {
                        // The size is recorded only when the footer came out narrower than the
                        // available width; a footer filling that width leaves the status and
                        // mFooterHeight unchanged.
                        if (measuredWidth != width && mFooterHeightStatus.canReplaceWith(
                                DimensionStatus.XmlWrapUnNotify
                            )
                        ) {
                            mFooterHeightStatus = DimensionStatus.XmlWrapUnNotify
                            mFooterHeight = measuredWidth + params.leftMargin + params.rightMargin
                        }
                        footerHeightSpec = -1
                    }
                }
            }
        }
        if (mRefreshFooter.spinnerStyle === SpinnerStyle.MatchLayout) {
            // A MatchLayout footer spans the full width it is given, overriding the earlier
            // choices.
            footerHeightSpec = MeasureSpec.getSize(
                widthMeasureSpec
            )
        }


        //footerHeightSpec==-1 时已按 AT_MOST 测量过，无需再次测量
        if (footerHeightSpec != -1) {
            var totalWidth = footerHeightSpec - params.leftMargin - params.rightMargin
            totalWidth = max(0, totalWidth)
            footerView.measure(
                MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), footerWidthSpec
            )
        }
        // Runs once per status: the footer receives its size and a max drag of rate × height, for
        // example 184 × 1 = 184 with a rate of 1.
        if (!mFooterHeightStatus.notified) {
            mFooterHeightStatus = mFooterHeightStatus.notified()
            mRefreshFooter.onInitialized(
                mKernel, mFooterHeight, (mFooterMaxDragRate * mFooterHeight).toInt()
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Example: bounds 300×100 at (0,0) give width 100, height 300 and dx 100. super.layout
        // then places a 100×300 box at (100,-100)-(200,200) with the same centre (150,50), and
        // rotated -90° it covers the original bounds.
        if (!mIsInLayout) {
            //旋转前先交换宽高并居中
            val width = (b - t).toFloat()
            val height = (r - l).toFloat()
            val dx = ((height - width) / 2).roundToInt()
            // super.layout re-enters this method, and the flag sends that inner call to the child
            // branch instead of recursing without end.
            mIsInLayout = true
            super.layout(l + dx, t - dx, l + width.toInt() + dx, t + height.toInt() - dx)
            mIsInLayout = false
        } else {
            val paddingBottom = paddingBottom
            val paddingTop = paddingTop
            val paddingLeft = paddingLeft
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility == GONE) {
                    continue
                }
                val width = child.measuredWidth
                val height = child.measuredHeight
                // childTop serves as a right edge in this rotated frame, starting from the
                // layout's width.
                var childTop: Int = getWidth() - paddingTop
                var childLeft: Int = paddingLeft
                val lp = child.layoutParams
                if (lp is MarginLayoutParams) {
                    childTop -= lp.topMargin
                    childLeft += lp.leftMargin
                }
                // Each child is laid out at its measured size, centred where it should appear,
                // then rotated +90° about its centre so its swapped width and height line up.
                val offset = ((width - height).toFloat() / 2).roundToInt()
                if (!isRefreshView(child)) {
                    // Example in the 100×300 frame with content measured 300×100: offset 100 gives
                    // layout(-100, 100, 200, 200), centred at (50,150), which fills the frame
                    // after rotation.
                    childTop += offset
                    childLeft += offset
                    child.rotation = 90f
                    child.layout(
                        childTop - width, childLeft, childTop, childLeft + height
                    )
                }
                if (isFooterView(child)) {
                    // With a 176×100 footer, leftMargin 8 and offset 38, this gives layout(-38,
                    // 346, 138, 446). Rotated, the footer spans y 308 to 484, just past the
                    // content's end at 300 plus the margin.
                    val right = childTop + offset
                    val top = childLeft + (getHeight() + offset)
                    child.rotation = 90f
                    child.layout(
                        right - width,
                        top,
                        right,
                        top + height
                    )
                }
            }
        }
    }

    private fun isRefreshView(view: View): Boolean {
        // True for the header, the footer or their views; anything else is laid out as content.
        return mRefreshHeader != null && (view === mRefreshHeader || view === mRefreshHeader.view) || isFooterView(
            view
        )
    }

    private fun isFooterView(view: View): Boolean {
        return mRefreshFooter != null && (view === mRefreshFooter || view === mRefreshFooter.view)
    }

    fun setLoadMoreCallback(listener: () -> Unit): SmartRefreshLayout {
        // Wraps the lambda as the load-more listener and returns the layout for chaining.
        return setOnLoadMoreListener { listener.invoke() }
    }

    fun setText(text: String?) {
        val footer = mRefreshFooter.view
        // Footers that are not a HorizontalFooter ignore the text; setFooterHeight below behaves
        // the same way.
        if (footer is HorizontalFooter) {
            footer.setText(text)
        }
    }

    fun setFooterHeight(height: Int) {
        val footer = mRefreshFooter.view
        if (footer is HorizontalFooter) {
            footer.setHeight(height)
        }
    }

    companion object {

        /**
         * Zero-margin params, used only for reading margins when a child's params carry none.
         */
        private val DEFAULT_PARAMS = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // These coordinates are in this rotated view's frame, so the drag is measured
                // there too.
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x - downX
                val y = ev.y - downY

                // A negative y that outweighs x in the rotated frame is a mostly leftward swipe on
                // screen. Ancestors are then told not to intercept while load-more is on or the
                // content can still scroll.
                if (y < 0 && abs(y) > abs(x)) {
                    if (isEnableLoadMore() || mRefreshContent.view.canScrollHorizontally(1)) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
