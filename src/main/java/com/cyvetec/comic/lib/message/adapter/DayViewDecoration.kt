/*
 * Draws a day header above the first item of each day in the message list. getItemOffsets compares
 * an item's notify time with the previous item's in groupItems, reserves headerHeight above the
 * view when the day changes, and stores the label in view.tag. onDraw then reads that tag from
 * each visible child and paints it in the reserved band, so groupItems must line up with adapter
 * positions. Release builds compare date labels and draw larger, left-aligned text, while other
 * builds compare days and center the text.
 */
package com.cyvetec.comic.lib.message.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.getDateLabel
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.utils.DateUtil
import com.cyvetec.comic.lib.message.R
import com.cyvetec.comic.lib.message.model.MessageNotiGroupItem
import com.cyvetec.library.businessbase.util.UIUtil

class DayViewDecoration : RecyclerView.ItemDecoration() {

    private var textPaint = Paint()
    private var headerHeight = UIUtil.dp2px(32f)
    private var textBaseline = 0f
    /**
     * Held by reference; the adapter passes its own list, so later changes to that list show up
     * here without another call.
     */
    private var groupItems: List<MessageNotiGroupItem> = ArrayList()

    init {
        textPaint.color = UIUtil.getColor(R.color.lightGrey)
        textPaint.isAntiAlias = true
        textPaint.textSize = 12f * UIUtil.getScaledDensity()
        textPaint.textAlign = Paint.Align.CENTER

        if (isReleaseBuild()) {
            headerHeight = UIUtil.dp2px(40f)
            textPaint.color = UIUtil.getColor(R.color.color_999999)
            textPaint.textSize = 15f * UIUtil.getScaledDensity()
        }

        // fontMetrics.top is negative and bottom positive, so this offset puts the text's vertical
        // centre mid-header. Example: headerHeight 96, top -30, bottom 8 gives 48 - 15 + 4 = 37,
        // so the baseline sits 37 px above child.top.
        textBaseline = textPaint.fontMetrics.let { headerHeight / 2 + it.top / 2 + it.bottom / 2 }
    }

    fun setGroupItems(groupItems: List<MessageNotiGroupItem>?) {
        if (groupItems == null) {
            // A null list is ignored and the previous list is kept.
            return
        }
        this.groupItems = groupItems
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (child != null) {
                    // Only children whose tag is a String get a header; getItemOffsets sets the
                    // tag to null for items that continue a day.
                    val dayTime = child.tag as? String
                    if (dayTime != null) {
                        // With Align.CENTER, x is the text centre, so adding half the width puts
                        // the left edge 16dp from the start.
                        val x = if (isReleaseBuild()) {
                            val textWidth = textPaint.measureText(dayTime)
                            UIUtil.dp2px(16f) + textWidth/2
                        } else {
                            ((child.left + child.right) / 2).toFloat()
                        }

                        //绘制的y轴坐标
                        val y = child.top - textBaseline
                        canvas.drawText(dayTime,x,y, textPaint)
                    }
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // getOrNull turns a position of -1, or one past the list, into null instead of throwing.
        val itemPos = parent.getChildAdapterPosition(view)
        if (isReleaseBuild()) {
            // At position 0 the previous label is null, so the first item gets a header unless its
            // own label is also null.
            val currentTime = if (groupItems.getOrNull(itemPos)!=null) groupItems.getOrNull(itemPos)!!.getNotifyTime().getDateLabel() else null
            val lastTime = if (groupItems.getOrNull(itemPos - 1)!=null) groupItems.getOrNull(itemPos - 1)!!.getNotifyTime().getDateLabel() else null
            if (currentTime == lastTime) {
                //日期相同就需要清空多余的尺寸，高度是0
                outRect.set(0, 0, 0, 0)
                view.tag = null
            } else {
                outRect.set(0, headerHeight, 0, 0)
                view.tag = groupItems.getOrNull(itemPos)?.let { it.getNotifyTime().getDateLabel() }
            }
        } else {
            // Missing items count as time 0, so position 0 is compared with time 0 and gets a
            // header unless DateUtil puts both on the same day.
            val currentTime = groupItems.getOrNull(itemPos)?.getNotifyTime() ?: 0L
            val lastTime = groupItems.getOrNull(itemPos - 1)?.getNotifyTime() ?: 0L
            if (DateUtil.isSameDay(currentTime, lastTime)) {
                //日期相同就需要清空多余的尺寸，高度是0
                outRect.set(0, 0, 0, 0)
                view.tag = null
            } else {
                outRect.set(0, headerHeight, 0, 0)
                // Same time fallback as above: an unknown position is formatted as time 0.
                view.tag = DateUtil.formatDay(groupItems.getOrNull(itemPos)?.getNotifyTime() ?: 0L)
            }
        }

    }
}
