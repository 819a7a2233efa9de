/*
 * Lays out its children in a single horizontal row and keeps one designated end view at the
 * trailing edge of that row, after the other children. The end view is set directly or inflated
 * from a layout resource, and is added as a child. onMeasure measures the end view first with the
 * full width, then the other children with the width already used, summing widths and margins into
 * totalLength. onLayout reads that total to place the row by the container's horizontal gravity,
 * and sets each child's vertical position from its own gravity or, when unset, the container's.
 */
package com.cyvetec.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.ui.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.max

class EndLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private lateinit var inflater: LayoutInflater

    /**
     * A non-null view that differs from the current one is stored and added as a child; null or
     * the same view is ignored.
     */
    var endLayout: View? = null
        set(value) {
            if (null != value && value != field) {
                field = value
                addView(endLayout)
            }
        }
    /**
     * Inflates with this layout as parent, so the view gets matching LayoutParams, but does not
     * attach it; the endLayout setter adds it. A value equal to the backing field, which starts at
     * 0, is skipped, so an absent layout attribute (read as 0) inflates nothing.
     */
    var endLayoutResource = 0
        set(value) {
            if (value != field) {
                endLayout = inflater.inflate(value, this, false)
            }
        }
    @GravityFlag
    var gravity: Int = 0
    /**
     * Sum of measured widths plus horizontal margins from the last measure pass, end view
     * included; onLayout reads it, so it depends on onMeasure having run first.
     */
    private var totalLength = 0

    init {
        // Must come before the endLayoutResource assignment below, whose setter inflates with this
        // inflater.
        inflater = LayoutInflater.from(context)
        gravity = Gravity.START or Gravity.TOP
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.EndLayout, defStyleAttr, 0
        )
        endLayoutResource = ta.getResourceId(R.styleable.EndLayout_android_layout, 0)
        // getInt returns -1 when the attribute is absent, so only a set gravity replaces the START
        // or TOP default; the local shadows the property, hence this.gravity.
        val gravity = ta.getInt(R.styleable.EndLayout_android_gravity, -1)
        if (gravity >= 0) {
            this.gravity = gravity
        }
        ta.recycle()
        setWillNotDraw(true)
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class GravityFlag

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureHorizontal(widthMeasureSpec, heightMeasureSpec)
    }

    private fun measureHorizontal(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val endLayout = endLayout
        var maxHeight = 0
        totalLength = 0
        if (null != endLayout) {
            // Measured first with no width used, so the end view gets its full size and the others
            // share what is left; it is measured and counted whatever its visibility.
            measureChildWithMargins(endLayout, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = endLayout.layoutParams as MarginLayoutParams
            totalLength += endLayout.measuredWidth + lp.leftMargin + lp.rightMargin
            maxHeight = max(maxHeight, endLayout.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (null == child || child.visibility == GONE || child == endLayout) {
                continue
            }
            // Passing totalLength as width used narrows each child's spec by everything measured
            // before it. Example: an AT_MOST 300 spec, no padding, and an end view 100 wide with
            // 10 margins each side give totalLength 120, so this child may take at most 180 minus
            // its own margins.
            measureChildWithMargins(child, widthMeasureSpec, totalLength, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            totalLength += child.measuredWidth + lp.leftMargin + lp.rightMargin
            maxHeight = max(maxHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        setMeasuredDimension(
            resolveSize(totalLength + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutHorizontal(l, t, r, b)
    }

    private fun layoutHorizontal(l: Int, t: Int, r: Int, b: Int) {
        val width: Int = r - l
        val height: Int = b - t
        val innerHeight: Int = height - paddingTop - paddingBottom
        val totalLength: Int = totalLength
        val direction: Int = layoutDirection
        val majorGravity: Int = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        val minorGravity: Int = gravity and Gravity.VERTICAL_GRAVITY_MASK
        // getAbsoluteGravity resolves START/END into LEFT/RIGHT
        var childLeft: Int = when (Gravity.getAbsoluteGravity(majorGravity, direction)) {
            Gravity.CENTER_HORIZONTAL -> {
                paddingStart + (width - paddingLeft - paddingRight - totalLength) / 2
            }
            Gravity.RIGHT -> {
                width - paddingRight - totalLength
            }
            Gravity.START -> {
                paddingStart
            }
            else -> {
                paddingStart
            }
        }
        val endLayout = endLayout
        if (null != endLayout) {
            val lp = endLayout.layoutParams as LayoutParams
            // A gravity below 0 means unset, so the container's vertical gravity applies.
            val endGravity = if (lp.gravity < 0) minorGravity else lp.gravity
            val endSubY: Int = when (endGravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.BOTTOM -> height - paddingBottom - endLayout.measuredHeight - lp.bottomMargin
                // Centres in the inner height, then shifts by half the margin difference. Example:
                // inner height 100, view 40, top margin 10, bottom 0 gives paddingTop + 30 + 5.
                Gravity.CENTER_VERTICAL -> paddingTop + (innerHeight - endLayout.measuredHeight) / 2 +
                        (lp.topMargin - lp.bottomMargin) / 2
                Gravity.TOP -> paddingTop + lp.topMargin
                else -> paddingTop + lp.topMargin
            }
            // the end layout sits at the end of the content, the other children flow from the start
            val endSubX = childLeft + totalLength - endLayout.measuredWidth - lp.marginEnd
            // The right edge is childLeft + totalLength - marginEnd, the trailing edge of the
            // whole row, because totalLength already includes this view's width and margins.
            endLayout.layout(
                endSubX, endSubY,
                endSubX + endLayout.measuredWidth,
                endSubY + endLayout.measuredHeight
            )
        }
        var child: View?
        var i = 0
        while (i < childCount) {
            child = getChildAt(i)
            // The end view was placed above; GONE children take no room, as in the measure pass.
            if (null == child || child.visibility == GONE || child == endLayout) {
                i += 1
                continue
            }
            val lp = child.layoutParams as LayoutParams

            val childGravity = if (lp.gravity < 0) minorGravity else lp.gravity
            val childSubY: Int = when (childGravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.BOTTOM -> height - paddingBottom - child.measuredHeight - lp.bottomMargin
                Gravity.CENTER_VERTICAL -> paddingTop + (innerHeight - child.measuredHeight) / 2 +
                        (lp.topMargin - lp.bottomMargin) / 2
                Gravity.TOP -> paddingTop + lp.topMargin
                else -> paddingTop + lp.topMargin
            }

            // The start margin is added before placing and the right margin after, so each child
            // advances childLeft by its width plus both margins.
            childLeft += lp.marginStart
            child.layout(childLeft, childSubY, childLeft + child.measuredWidth, childSubY + child.measuredHeight)
            childLeft += child.measuredWidth + lp.rightMargin
            i += 1
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        // Returning false makes the framework convert other params through generateLayoutParams
        // when a child is added, which keeps the casts in measure and layout valid.
        return p is LayoutParams
    }

    /**
     * Params of this type are reused; MarginLayoutParams reach the margin-copying constructor,
     * anything else the one copying only width and height, and in both cases gravity stays -1.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return if (p is LayoutParams) {
            p
        } else if (p is MarginLayoutParams) {
            LayoutParams(p)
        } else LayoutParams(p)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    class LayoutParams : MarginLayoutParams {
        companion object {
            const val WRAP_CONTENT = -2
            const val MATCH_PARENT = -1
        }
        /**
         * -1 marks gravity as unset; layout then uses the container's vertical gravity.
         */
        var gravity: Int = -1

        constructor(width: Int, height: Int) : super(width, height)

        constructor(width: Int, height: Int, gravity: Int) : super(width, height) {
            this.gravity = gravity
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.EndLayout_Layout)
            gravity = ta.getInt(R.styleable.EndLayout_Layout_android_layout_gravity, -1)
            ta.recycle()
        }

        constructor(source: ViewGroup.LayoutParams) : super(source)

        constructor(source: MarginLayoutParams) : super(source)

        constructor(source: LayoutParams) : super(source) {
            gravity = source.gravity
        }
    }
}
